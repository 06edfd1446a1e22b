/*
 * Handles the two buttons of the character history screen. Action 0 closes the activity, and any
 * other action retries loading. A retry goes ahead only when there is a network connection: it
 * hides the network error group and starts collectPagingData in the activity's lifecycle scope.
 * Without a connection, a short toast is shown instead.
 */
package app.result

import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import lorderen.CoroutineLauncher
import app.databinding.CategoryTitleBinding
import app.network.NetworkUtils
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity

class ActionClickListener(
    private val activity: CharacterCustomizeHistoryActivity,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                activity.finish()
            }
            else -> {
                if (NetworkUtils.hasInternetConnection()) {
                    (activity.binding.networkErrorGroup as CategoryTitleBinding).root.visibility = View.GONE
                    CoroutineLauncher.launch(activity.lifecycleScope, null, null, { collectPagingData(activity) }, 3)
                } else {
                    Toast.makeText(activity, 2131952479, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
