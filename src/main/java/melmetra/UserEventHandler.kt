/*
 * Refreshes QuotaManager2 when user info or a login token arrives.
 */
package melmetra

import com.base.subscribe.bean.UserInfo
import com.lanvovio.chat.user.model.UserLoginToken

class UserEventHandler(private val ordinal: Int) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        // The item is cast to the type for this ordinal first, so an item of the wrong type throws
        // ClassCastException and the refresh does not run.
        when (ordinal) {
            0 -> {
                val info = item as UserInfo
                QuotaManager2.refresh()
            }

            else -> {
                val token = item as UserLoginToken
                QuotaManager2.refresh()
            }
        }
    }

    companion object {
        val USER_INFO_HANDLER = UserEventHandler(0)
        val LOGIN_TOKEN_HANDLER = UserEventHandler(1)
    }
}
