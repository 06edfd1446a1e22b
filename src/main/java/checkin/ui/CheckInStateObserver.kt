/*
 * Observes CheckInEvent values for a CheckInDetailFragment and turns each one into a toast, a
 * prompt or a dialog. Any non-null event first clears the loading state; null changes nothing.
 * Joined redraws the selected day's calendar cell from statusLiveData and, once continuous days
 * reach the target day, shows the finished dialog. Progress, NetworkError and Failed all go
 * through showRecheckPrompt, with texts chosen by the event.
 */
package checkin.ui

import app.calendar.CalendarDayAdapter
import app.checkin.CheckInEvent
import tracking.ToastHelper
import checkin.CheckInManager
import app.viewmodel.BaseCheckInViewModel
import com.talrovan.input.R

/**
 * 签到状态监听.
 */
class CheckInStateObserver(private val fragment: CheckInDetailFragment) : (CheckInEvent?) -> Unit {
    override fun invoke(result: CheckInEvent?) {
        if (result != null) {
            fragment.viewModel.loadingState.value = null
        }

        when (result) {
            CheckInEvent.Joined -> {
                ToastHelper.showInfo(R.string.checkin_join_success, fragment.requireContext())
                (fragment.binding.rvCalendar.adapter as? CalendarDayAdapter)?.let { adapter ->
                    (fragment.viewModel.statusLiveData.value)?.let { checkInDateAndState ->
                        CheckInDetailFragment.updateStatus(fragment, checkInDateAndState)
                        // indexOf compares with equals, so the cell is found only if the adapter
                        // holds an equal item; -1 means it is not listed and nothing is redrawn.
                        val index = adapter.days.indexOf(checkInDateAndState)
                        if (index != -1) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }
                // 签到结束发放奖励
                if (BaseCheckInViewModel.getContinuousDays() >= BaseCheckInViewModel.getTargetDay()) {
                    // show commits a fragment transaction, which throws once state is saved, so
                    // the finished dialog is skipped.
                    if (fragment.childFragmentManager.isStateSaved) {
                        return
                    }
                    // This fallback text is used when no check-in info is loaded.
                    val txtTime = CheckInManager.currentInfo?.refundWorkingDays ?: "1-5"
                    // Gets the refund time text, the order price, an action bound to this fragment
                    // with code 0, and a shared empty action.
                    PeriodAmountDialog(
                        txtTime,
                        BaseCheckInViewModel.getOrderPrice(),
                        CheckInActionLambda(fragment, 0),
                        EmptyActionLambda.alternateEmptyAction
                    ).show(
                        fragment.childFragmentManager,
                        "CheckInFinishedPromptDialog"
                    )
                }
            }

            is CheckInEvent.Error -> {
                ToastHelper.showInfo(R.string.checkin_join_error, fragment.requireContext())
            }

            is CheckInEvent.Progress -> {
                // Branches are checked in order, so count 0 always gets the first-join prompt,
                // even when maxCount is also 0.
                when {
                    result.count == 0 -> {
                        CheckInDetailFragment.showRecheckPrompt(fragment, 
                            title = fragment.getString(R.string.checkin_prompt_first_join),
                            subtitle = "",
                            btnText = fragment.getString(R.string.checkin_prompt_begin)
                        )
                    }

                    // Reaching the maximum shows the over-day prompt, with maxCount in the badge
                    // subtitle.
                    result.count == result.maxCount -> {
                        CheckInDetailFragment.showRecheckPrompt(fragment, 
                            title = fragment.getString(R.string.checkin_prompt_over_day),
                            subtitle = fragment.getString(
                                R.string.checkin_get_keep_badge,
                                result.maxCount
                            ),
                            btnText = fragment.getString(R.string.checkin_prompt_wizard)
                        )
                    }

                    else -> {
                        // Title gets done, total and remaining days: count 3 and maxCount 10 pass
                        // 3, 10 and 7.
                        val title =
                            fragment.getString(
                                R.string.checkin_progress_days,
                                result.count,
                                result.maxCount,
                                result.maxCount - result.count
                            )
                        val cheerTxt = fragment.getString(R.string.checkin_cheering_slogan)
                        CheckInDetailFragment.showRecheckPrompt(fragment, title = title, subtitle = "", btnText = cheerTxt)
                    }
                }
            }

            // Network errors and failed states show the same prompt layout with an empty subtitle.
            CheckInEvent.NetworkError -> {
                val title = fragment.getString(R.string.checkin_network_error_title)
                val cheerTxt = fragment.getString(R.string.checkin_network_error_sub)
                CheckInDetailFragment.showRecheckPrompt(fragment, title = title, subtitle = "", btnText = cheerTxt)
            }

            CheckInEvent.Failed -> {
                val title = fragment.getString(R.string.checkin_status_failed_msg)
                val cheerTxt = fragment.getString(R.string.checkin_status_failed)
                CheckInDetailFragment.showRecheckPrompt(fragment, title = title, subtitle = "", btnText = cheerTxt)
            }

            else -> {}
        }
    }
}
