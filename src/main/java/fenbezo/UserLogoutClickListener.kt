/*
 * Handles clicks on UserLogoutActivity by index: 0 closes it, and any other index starts
 * UserLogoutTask.logout in the activity's lifecycleScope with Dispatchers.IO.
 */
package fenbezo

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.session.UserSession
import com.talrovan.input.about.UserLogoutActivity
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher

class UserLogoutClickListener(
    private val activity: UserLogoutActivity,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.finish()
            else -> {
                val isLogin = UserSession.hasThirdPartyUserId()
                // When hasThirdPartyUserId() returns false, the click does nothing and the
                // activity stays open.
                if (isLogin) {
                    CoroutineLauncher.launch(activity.lifecycleScope, Dispatchers.IO) { UserLogoutTask.logout(activity) }
                }
            }
        }
    }
}
