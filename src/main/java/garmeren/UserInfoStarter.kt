package garmeren

import com.base.subscribe.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInfoStarter(private val info: UserInfo?) {
    suspend fun start() {
        // 顺序进行，先等待上一个 Job 结束
        synchronized(UserChatInfoManager) {
            val job1 = UserChatInfoManager.remoteLoginJob
            // The new job joins the previous one first, which keeps successive updates in order;
            // it is stored under the lock but not awaited, so start returns once it is launched.
            UserChatInfoManager.remoteLoginJob =
                UserChatInfoManager.scope.launch(Dispatchers.IO) {
                    job1?.join()
                    AccountUserInfoUpdateAction(info).run()
                }
        }
    }
}
