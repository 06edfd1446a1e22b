package checkin.ui

import android.content.Intent
import app.checkin.CheckInDateAndState
import tracking.ToastHelper
import checkin.CheckInManager
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity
import `j$`.time.YearMonth
import util.FragmentGuard

/**
 * UI层监听事件.
 */
class CheckInUiObserver(private val fragment: CheckInDetailFragment, private val action: Int) :
    (Any?) -> Unit {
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
        fragment.requireBinding().month.text = fragment.getString(
            R.string.check_in_month_prefix,
            item.year,
            item.monthValue
        )
    }

    private fun handleDateAndStateChanged(t: Any?) {
        val checkInDateAndState = t as CheckInDateAndState
        fragment.viewModel.state.value = checkInDateAndState
    }

    private fun handleGotDetailInfo(t: Any?) {
        val payTip = fragment.getString(R.string.checkin_pay_channel_tip, fragment.viewModel.payChannel)
        fragment.binding.payTip.text = payTip
        fragment.binding.progressText.text = fragment.getString(
            R.string.check_in_days_progress,
            fragment.viewModel.checkInCount,
            fragment.viewModel.targetDay
        )
        fragment.binding.payDesc.text = payTip
    }

    private fun handleDateClick(t: Any?) {
        if (fragment.viewModel.status == 1
            || fragment.viewModel.status == 2
            || fragment.viewModel.status == 5
            || fragment.viewModel.status == 6
        ) {
            fragment.startActivity(
                Intent(
                    fragment.requireContext(),
                    CheckInCashBackActivity::class.java
                )
            )
            return
        }

        (fragment.viewModel.state.value)?.let { model ->
            val date = model.date
            // 按状态枚举的序号区分
            when (model.state.ordinal) {
                0 -> {
                    if (!date.isEqual(fragment.viewModel.today)
                        && CheckInManager.userState?.canRecheck() != true
                    ) {
                        val msg = if (fragment.viewModel.replacementDate?.isEqual(date) == true) {
                            R.string.checkin_status_replacement
                        } else {
                            R.string.checkin_status_expired
                        }
                        ToastHelper.showInfo(msg, fragment.requireContext())
                    } else if (FragmentGuard.check(fragment)) {
                        fragment.viewModel.checkIn()
                    }
                }

                1 -> {
                    ToastHelper.showInfo(R.string.checkin_status_finished, fragment.requireContext())
                }

                2 -> {
                    val msgBegin = if (date.isEqual(fragment.viewModel.today)) {
                        R.string.checkin_status_encourage
                    } else if (fragment.viewModel.replacementDate?.isEqual(date) == true) {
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
        if (t as Boolean) {
            fragment.viewModel.loadData()
        } else {
            fragment.viewModel.loadLogin()
        }
    }
}
