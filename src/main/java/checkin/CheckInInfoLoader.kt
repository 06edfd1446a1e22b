package checkin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.ErrorResult
import app.network.SuccessResult
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import app.checkin.CheckInEvent
import garmeren.UserChatInfoManager

internal object CheckInInfoLoader {
    suspend fun execute(): CheckInEvent {
        // Without a token, returns NetworkError and makes no request.
        if (UserChatInfoManager.remoteDataSource?.loginToken == null) {
            return CheckInEvent.NetworkError
        }
        // SignIn runs on IO. Info is stored and status fetched before listeners run.
        return when (val result = withContext(Dispatchers.IO) { signIn() }) {
            is SuccessResult -> {
                CheckInManager.currentInfo = result.data as UserCheckInInfo?
                CheckInManager.fetchCheckInStatus()
                // The callers run this on IO; the listeners set LiveData, so they run on Main.
                withContext(Dispatchers.Main) { CheckInListenerNotifier.execute() }
                CheckInEvent.Joined
            }
            is ErrorResult -> CheckInEvent.Error
        }
    }
}
