/*
 * Click handler for the character detail dialog, chosen by action: 0 only dismisses, 1 dismisses
 * and then runs SessionStateUpdate with 1 on the main thread, and any other value does the same
 * with 2.
 */
package app.character.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import app.chat.listener.SessionStateUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DismissAndSubmitClickListener(
    val CharacterDetailFragment: CharacterDetailFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> CharacterDetailFragment.dismiss()
            1 -> {
                CharacterDetailFragment.dismiss()
                CharacterDetailFragment.viewModel.apply {
                    // viewModelScope belongs to the view model, not the dismissed dialog, so this
                    // update is not cancelled when the dialog goes away.
                    viewModelScope.launch(Dispatchers.Main) { SessionStateUpdate(1, this@apply)() }
                }
            }

            else -> {
                CharacterDetailFragment.dismiss()
                CharacterDetailFragment.viewModel.apply {
                    viewModelScope.launch(Dispatchers.Main) { SessionStateUpdate(2, this@apply)() }
                }
            }
        }
    }
}
