/*
 * Drives the check-in calendar. refreshCheckInState waits for a network, then loads the server's
 * check-in status to reset today and the browsable month range, and restores today's remaining ad
 * count from preferences. It then loads the month that contains today. loadMonth fetches that
 * month's check-in records off the main thread and turns them into one state per day, published
 * through monthDays, with today's entry also placed in statusLiveData. The login token captured at
 * construction and at each refresh lets refreshIfLoginChanged reload only when the token differs.
 * Each loadMonth call cancels the previous job, so only one month load runs at a time.
 */
package app.viewmodel

import android.net.Network
import android.util.Log
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.checkin.CheckInDateAndState
import app.checkin.CheckInEvent
import app.checkin.CheckInState
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.OneShotNetworkCallback
import app.network.SuccessResult
import app.prefs.PreferenceHelper
import garmeren.UserChatInfoManager
import checkin.CheckInManager
import com.talrovan.input.member.checkin.data.model.CheckInInfo
import com.lanvovio.chat.user.model.UserLoginToken
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class CheckInViewModel : BaseCheckInViewModel() {
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    // 当前页面展示的
    val selectedMonth = MutableLiveData<YearMonth>()
    val monthDays = MutableLiveData<List<CheckInDateAndState>>()
    // 选中的日期（默认今天）
    val statusLiveData = MutableLiveData<CheckInDateAndState>()

    // 可以查询的月
    var today: LocalDate = LocalDate.now()
    /**
     * The range runs from January of the previous year to December of the next, so a today in year
     * Y allows months from Y-1 to Y+1; loadCheckInState recomputes it from server time.
     */
    var firstMonth: YearMonth = YearMonth.of(today.year - 1, 1)
    var lastMonth: YearMonth = YearMonth.of(today.year + 1, 12)

    val loadingState = MutableLiveData<CheckInEvent?>()

    val loadingLiveData: LiveData<CheckInEvent?> = loadingState

    var userProfile: CheckInDateAndState? = null
    private var loginToken: UserLoginToken? = UserChatInfoManager.remoteDataSource?.loginToken


    /**
     * -1 is the value stored whenever the saved count does not belong to today.
     */
    var adLeftCount = -1

    var selectedIndex = -1

    var loadJob: Job? = null

    // 签到或补签所选的日期
    fun checkIn() {
        viewModelScope.launch { syncCheckInAction() }
    }

    override fun refreshIfLoginChanged() {
        if (loginToken != UserChatInfoManager.remoteDataSource?.loginToken) {
            refreshCheckInState()
        }
    }

    fun refreshCheckInState() {
        viewModelScope.launch {
            // Wait until a network is available
            suspendCancellableCoroutine<Network> { continuation ->
                val activeNetwork = NetworkUtils.getConnectivityManager().activeNetwork
                if (activeNetwork != null) {
                    continuation.resume(activeNetwork)
                } else {
                    val resumed = Ref.BooleanRef()
                    NetworkUtils.registerCallback(OneShotNetworkCallback(resumed, continuation))
                }
            }
            // The token is recorded before loading, so a later refreshIfLoginChanged reloads only
            // after another login change.
            loginToken = UserChatInfoManager.remoteDataSource?.loginToken
            loadCheckInState()
            // Runs after loadCheckInState, so the month is taken from the server-derived today
            // whenever the status fetch succeeded.
            loadMonth(YearMonth.from(today))
        }
    }

    /**
     * Stamps the count with today so that loadCheckInState can tell whether it still applies.
     */
    fun saveAdCount() {
        PreferenceHelper.getPreferencesLazy().edit {
            putInt("check_in_ad_left_count", adLeftCount)
        }
        PreferenceHelper.getPreferencesLazy().edit {
            putString("check_in_ad_count_save_time",
                today.format(dateFormatter))
        }
    }

    private suspend fun loadCheckInState() {
        // A null status leaves today, the month range and the ad count as they were.
        val document = CheckInManager.fetchCheckInStatus() ?: return
        val checkInDate = Instant.ofEpochMilli(document.serverTime)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
        today = checkInDate
        firstMonth = YearMonth.of(checkInDate.year - 1, 1)
        lastMonth = YearMonth.of(today.year + 1, 12)

        // 广告剩余次数适用于今日
        val saveTimeStr =
            PreferenceHelper.getPreferencesLazy().getString("check_in_ad_count_save_time", "") ?: ""
        // A save time equal to today restores the stored count; an older or unparseable one resets
        // the count to -1 and saves it again stamped with today. With no save time, only the count
        // is written, without a date.
        if (saveTimeStr.isNotEmpty()) {
            try {
                val saveTime = LocalDate.parse(saveTimeStr, dateFormatter)
                if (saveTime.isEqual(today)) {
                    adLeftCount = PreferenceHelper.getPreferencesLazy().getInt("check_in_ad_left_count", -1)
                } else {
                    adLeftCount = -1
                    saveAdCount()
                }
            } catch (e: DateTimeParseException) {
                adLeftCount = -1
                saveAdCount()
            }
        } else {
            PreferenceHelper.getPreferencesLazy().edit { putInt("check_in_ad_left_count", -1) }
        }
    }

    fun loadMonth(month: YearMonth) {
        // Cancelling first keeps a slower, older month request from overwriting the newer month's
        // days.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            selectedMonth.value = month
            val beginDate = month.atDay(1)
            val dateString = beginDate.format(dateFormatter)
            val endDate = month.atEndOfMonth()
            val endString = endDate.format(dateFormatter)
            val dayList = withContext(Dispatchers.IO) {
                fetchCheckInDays(dateString, endString)
            }
            when (dayList) {
                is SuccessResult -> {
                    @Suppress("UNCHECKED_CAST")
                    val data = dayList.data as List<CheckInInfo>
                    val ret = LinkedHashMap<LocalDate, CheckInInfo>(data.size.coerceAtLeast(16))
                    try {
                        data.forEach {
                            // Dates are parsed in ISO form; one bad date aborts the whole month
                            // and leaves monthDays unchanged.
                            ret[LocalDate.parse(it.date)] = it
                        }
                    } catch (e: Exception) {
                        Log.e(TAG, "requestGetUserCheckInDays: parse exception", e)
                        return@launch
                    }

                    // Covers every day from the 1st to the month's end inclusive, so a 30-day
                    // month gives 30 entries. A day with info is checked in; one without is missed
                    // up to today and still to come after it. Today's entry becomes the selected day.
                    monthDays.value = generateSequence(beginDate, { date ->
                        val next = date.plusDays(1)
                        next.takeIf { next <= endDate }
                    }).map {
                        val state = if (ret[it] != null) {
                            CheckInState.CHECKED_IN
                        } else if (it.isAfter(today)) {
                            CheckInState.NOT_YET_TIME
                        } else {
                            CheckInState.MISSED_TIME
                        }
                        // statusLiveData changes only when the shown month contains today.
                        CheckInDateAndState(it, state).also { day ->
                            if (it.isEqual(today)) statusLiveData.value = day
                        }
                    }.toList()
                }
                is ErrorResult -> {
                    // On error only a warning is logged; monthDays keeps its previous value,
                    // although selectedMonth already holds the new month.
                    Log.w(
                        TAG,
                        "requestGetUserCheckInDays error: $dayList"
                    )
                }
            }
        }
    }

    companion object {
        private const val TAG = "CheckInDetailViewModel"
    }
}
