/*
 * Both listener instances answer user-info and login-token changes the same way: each casts the
 * new value to its expected type, logs, and asks QuotaManager to reload all quotas.
 */
package fenmeren

import android.util.Log
import com.base.subscribe.bean.UserInfo
import com.lanvovio.chat.user.model.UserLoginToken

internal class QuotaChangeListener(
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            USER_INFO_KIND -> {
                value as UserInfo?
                Log.d("QuotaManager", "OnUserInfoChanged: ")
                QuotaManager.refreshQuota()
            }

            else -> {
                // Any kind other than the user-info kind lands here; the cast throws if a non-null
                // value of another type arrives.
                value as UserLoginToken?
                Log.d("QuotaManager", "OnUserLoginTokenChanged: ")
                QuotaManager.refreshQuota()
            }
        }
    }

    companion object {
        private const val USER_INFO_KIND = 0
        private const val LOGIN_TOKEN_KIND = 1

        val userInfoListener = QuotaChangeListener(USER_INFO_KIND)
        val loginTokenListener = QuotaChangeListener(LOGIN_TOKEN_KIND)
    }
}
