/*
 * Holds the shared check-in state that the refresh and status jobs write and the listeners read:
 * current info, VIP product and the running refresh job. On first access it registers
 * LoginCheckInListener, so each login token change restarts the refresh. launchCheckInRefresh
 * cancels any active refresh before starting a new one. autoJoinCheckIn joins the user when a
 * lifetime payment date falls on or after the check-in start date.
 */
package checkin

import android.util.Log
import com.base.subscribe.bean.ProductEntity
import com.talrovan.input.member.checkin.data.model.UserCheckInInfo
import com.talrovan.input.member.checkin.data.model.UserCheckInState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.pay.PayUtil
import garmeren.UserChatInfoManager
import java.text.SimpleDateFormat
import java.util.Locale

// 单例类 CheckInManager
object CheckInManager {
    /**
     * SupervisorJob keeps one failed or cancelled refresh from cancelling the scope. With no
     * dispatcher set, children run on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob())

    val networkMonitor = CheckInApiHolder()
    val listeners = arrayListOf<() -> Any?>()
    var currentInfo: UserCheckInInfo? = null
    var vipProduct: ProductEntity? = null
    var lastStatus: Int? = null
    var checkInService: Job? = null
    var checkInState: UserCheckInState? = null

    // 登录令牌变化时刷新签到信息
    init {
        val tokenListeners = UserChatInfoManager.tokenListeners
        // The contains check stops a second registration of the same listener.
        if (!tokenListeners.contains(LoginCheckInListener)) {
            tokenListeners.add(LoginCheckInListener)
        }
    }

    fun launchCheckInRefresh() {
        // Swapping checkInService on Main keeps the cancel-then-replace from racing with another
        // refresh request.
        scope.launch(Dispatchers.Main) {
            checkInService?.let { existing ->
                if (existing.isActive) {
                    existing.cancel()
                }
            }
            // This uses the scope's own context, not the outer Main one, so the refresh runs on
            // Dispatchers.Default.
            checkInService = scope.launch {
                CheckInRefreshJob.execute()
            }
        }
    }

    suspend fun fetchCheckInStatus(): UserCheckInState? {
        return withContext(Dispatchers.Main) {
            fetchStateIfNeeded()
        }
    }

    suspend fun autoJoinCheckIn(checkInInfo: UserCheckInInfo): UserCheckInInfo? {
        checkInInfo.let {
            val dateInfo = PayUtil.findLifetimePayDate()
            if (dateInfo != null) {
                // startDate parses to midnight, so a payment at any time on the start day counts
                // as after it.
                val time = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(it.startDate)
                if (time != null) {
                    if (dateInfo.after(time) || dateInfo == time) {
                        networkMonitor.joinCheckIn()?.let { newState ->
                            if (newState.status == 3) {
                                Log.d("CheckInManager", "auto join check in success!")
                                return newState
                            }
                        }
                        Log.w("CheckInManager", "auto join check in failed!")
                    }
                }
            }
            return null
        }
    }
}
