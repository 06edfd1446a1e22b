/*
 * Click handler chosen by type code. Type 0 clears the selected character, which closes the detail
 * view. Any other type reloads categories if there is a connection, and otherwise shows a short
 * toast.
 */
package app.character.market

import android.view.View
import android.widget.Toast
import app.network.NetworkUtils

class CharacterMarketClickListener(
    private val activity: CharacterMarketBaseActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(type) {
            0 -> activity.getViewModel().selectDetail(null)
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    activity.getViewModel().loadCategories()
                } else {
                    Toast.makeText(activity, 2131952479, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
