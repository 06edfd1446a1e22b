package garmeren

import com.base.subscribe.bean.UserInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInfoStarter(private val info: UserInfo?) {
    suspend fun start() {
        // 顺序进行，先等待上一个 Job 结束
        val job1 = UserChatInfoManager.remoteLoginJob
        // Joining the previous job first keeps successive updates in order.
        job1 ?.join()
        // The new job is stored but not awaited, so start returns as soon as it is launched.
        UserChatInfoManager.remoteLoginJob =
            UserChatInfoManager.scope.launch(Dispatchers.IO) {
                AccountUserInfoUpdateAction(info).run()
            }
    }
}
