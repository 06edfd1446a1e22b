/*
 * Click handler for the character list: action 0 starts the request when a connection is available
 * and otherwise shows a failure toast, while any other action dismisses the fragment.
 */
package app.character.ui

import android.view.View
import android.widget.Toast
import app.network.NetworkUtils

class PrimaryActionClickListener(
    val CharacterListFragment: CharacterListFragment,
    val action: Int,
) : View.OnClickListener {
    
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                if (NetworkUtils.hasInternetConnection()) {
                    CharacterListFragment.viewModel.startRequest()
                } else {
                    Toast.makeText(CharacterListFragment.requireContext(), app.ui.R.string.character_received_failed, Toast.LENGTH_SHORT).show()
                }
            }
            else -> CharacterListFragment.dismiss()
        }
    }
}
