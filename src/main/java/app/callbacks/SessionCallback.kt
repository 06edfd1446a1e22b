package app.callbacks

import androidx.core.view.isVisible
import app.session.UserSession
import com.base.subscribe.bean.UserInfo
import com.talrovan.input.about.AboutUsActivity

/**
 * Called by UserSession whenever the user changes; kind picks the screen: 3 the about page, whose
 * account row shows only for a user signed in with a third-party account.
 */
class SessionCallback(private val target: Any, private val kind: Int) : (UserInfo?) -> Unit {
    override fun invoke(user: UserInfo?) {
        when (kind) {
            3 -> (target as AboutUsActivity).aboutUsActivityBinding.userLayout.isVisible = UserSession.hasThirdPartyUserId()
        }
    }
}
