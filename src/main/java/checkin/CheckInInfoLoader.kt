package checkin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import result.ActivityHolder
import result.BaseBindingFragment
import result.LoadSuccess
import garmeren.UserChatInfoManager

internal object CheckInInfoLoader {
    suspend fun execute(): Any {
        // Without a token, returns the BaseBindingFragment object and makes no request.
        if (UserChatInfoManager.remoteDataSource?.loginToken == null) {
            return BaseBindingFragment
        }
        // SignIn runs on IO. Info is stored and status fetched before listeners run.
        return when (val result = withContext(Dispatchers.IO) { SignIn() }) {
            is SuccessResult -> {
                CheckInManager.currentInfo = result.data as UserCheckInInfo?
                CheckInManager.fetchCheckInStatus()
                for (listener in CheckInManager.listeners) {
                    listener()
                }
                LoadSuccess
            }
            is ErrorResult -> ActivityHolder()
        }
    }
}
