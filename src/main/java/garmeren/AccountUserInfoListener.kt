/*
 * Logs each account user info update, then starts a UserInfoStarter for it on the IO dispatcher in
 * UserChatInfoManager's scope without blocking the caller.
 */
package garmeren

import android.util.Log
import com.base.subscribe.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AccountUserInfoListener : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        Log.d("UserChatInfoManager", "onAccountUserInfoUpdate: $userInfo")
        UserChatInfoManager.scope.launch(Dispatchers.IO) {
            UserInfoStarter(userInfo).start()
        }
    }
}
