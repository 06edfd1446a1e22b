/*
 * One observer class serves several LiveData streams of a CheckInDetailFragment, with the action
 * code choosing the handler: month title, selected day, detail info, day click and login state.
 * The day-click handler reads statusLiveData, which action 1 fills, so a click acts on the last
 * day delivered there.
 */
package checkin.ui

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.checkin.CheckInDateAndState
import tracking.ToastHelper
import checkin.CheckInManager
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity
import app.util.KeyboardLayoutUtils
import app.viewmodel.BaseCheckInViewModel
import com.talrovan.input.R
import com.tools.pay.PaySdk
import java.time.YearMonth
import kotlinx.coroutines.launch

/**
 * UI层监听事件.
 */
class CheckInUiObserver(private val fragment: CheckInDetailFragment, private val action: Int) :
    (Any?) -> Unit {
    /**
     * Code 4 or any other unlisted code goes to the login handler.
     */
    override fun invoke(t: Any?) {
        when (action) {
            0 -> updateTitleFromYearMonth(t)
            1 -> handleDateAndStateChanged(t)
            2 -> handleGotDetailInfo(t)
            3 -> handleDateClick(t)
            else -> handleLoginState(t)
        }
    }

    private fun updateTitleFromYearMonth(t: Any?) {
        val item = t as YearMonth
        CheckInDetailFragment.requireBinding(fragment).tvMonth.text = fragment.getString(
            R.string.check_in_month_prefix,
            item.year,
            item.monthValue
        )
    }

    private fun handleDateAndStateChanged(t: Any?) {
        val checkInDateAndState = t as CheckInDateAndState
        fragment.viewModel.statusLiveData.value = checkInDateAndState
    }

    private fun handleGotDetailInfo(t: Any?) {
        // Runs in the view's lifecycle scope, so it stops when the view is destroyed; both tip
        // views get their text only after the query returns, after the points text below is set.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The cash-back goes back to the account the lifetime membership was paid from.
            val channel = PaySdk.querySubscribeRecord()?.firstOrNull { it.skuDays >= 36500 }?.channelStr.orEmpty()
            val payTip = fragment.getString(R.string.checkin_pay_channel_tip, channel)
            fragment.binding.tvRecheckTip.text = payTip
            fragment.binding.tvRecheckCount.text = payTip
        }
        fragment.binding.tvPoints.text = fragment.getString(
            R.string.check_in_days_progress,
            BaseCheckInViewModel.getContinuousDays(),
            BaseCheckInViewModel.getTargetDay()
        )
    }

    private fun handleDateClick(t: Any?) {
        val status = BaseCheckInViewModel.getStatus()
        // Statuses 1, 2, 5 and 6 open the cash-back screen instead of handling the calendar day.
        if (status == 1 || status == 2 || status == 5 || status == 6) {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    CheckInCashBackActivity::class.java
                )
            )
            return
        }

        (fragment.viewModel.statusLiveData.value)?.let { model ->
            val date = model.date
            // 按状态枚举的序号区分
            when (model.state.ordinal) {
                // A day other than today with no recheck allowed (a null check-in state counts as
                // not allowed) only gets a toast; today, or an allowed recheck, checks in when the
                // network is available.
                0 -> {
                    if (!date.isEqual(fragment.viewModel.today)
                        && CheckInManager.checkInState?.canRecheck() != true
                    ) {
                        // The replacement day gets its own message; other past days count as
                        // expired.
                        val msg = if (BaseCheckInViewModel.getReplacementDate()?.isEqual(date) == true) {
                            R.string.checkin_status_replacement
                        } else {
                            R.string.checkin_status_expired
                        }
                        ToastHelper.showInfo(msg, fragment.requireContext())
                    } else if (with(KeyboardLayoutUtils) { fragment.checkNetworkAvailable() }) {
                        fragment.viewModel.checkIn()
                    }
                }

                1 -> {
                    ToastHelper.showInfo(R.string.checkin_status_finished, fragment.requireContext())
                }

                // Message order: today first, then the replacement day, otherwise the begin
                // message.
                2 -> {
                    val msgBegin = if (date.isEqual(fragment.viewModel.today)) {
                        R.string.checkin_status_encourage
                    } else if (BaseCheckInViewModel.getReplacementDate()?.isEqual(date) == true) {
                        R.string.checkin_status_replacement
                    } else {
                        R.string.checkin_status_begin
                    }
                    ToastHelper.showInfo(msgBegin, fragment.requireContext())
                }

                else -> {}
            }
        }
    }

    private fun handleLoginState(t: Any?) {
        // true refreshes the check-in state; false refreshes only if the login changed.
        if (t as Boolean) {
            fragment.viewModel.refreshCheckInState()
        } else {
            fragment.viewModel.refreshIfLoginChanged()
        }
    }
}
