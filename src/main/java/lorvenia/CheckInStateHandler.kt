/*
 * Reacts to each check-in state from the fragment's view model. It clears that result, shows
 * toasts for success or failure, and picks a prompt's title, detail and button text for progress,
 * expiry or unavailability. On success it also refreshes the checked-in date's cell. Once the
 * check-in count reaches the required count, it shows a refund dialog whose confirm opens the VIP
 * dialog and closes the fragment.
 */
package lorvenia

import com.talrovan.input.R
import app.ui.binding.CheckInFragmentBinding
import checkinlist.CheckInAdapter
import checkinstate.CheckInState
import payment.PaymentViewModel
import paymentstate.PaymentStateIdle
import tracking.ToastHelper

/**
 * 打卡状态处理器：处理打卡成功/失败/进度/过期/不可用等状态
 */
class CheckInStateHandler(val fragment: CheckInFragment) : (CheckInState?) -> Unit {
    override fun invoke(state: CheckInState?) {
        if (state != null) {
            // Every non-null state is consumed by resetting the result; a null value lands in the
            // no-op branch.
            fragment.viewModel.result.value = null
        }
        when (state) {
            is CheckInState.Success -> {
                ToastHelper.show(R.string.main_check_in_success, fragment.requireContext())

                val binding = fragment.binding!! as CheckInFragmentBinding
                val adapter = binding.recyclerView.adapter
                if (adapter is CheckInAdapter) {
                    // The selected date is both recorded on the fragment and located in the
                    // adapter's items; only that row is redrawn, and a date absent from the list
                    // is skipped.
                    val addCount = fragment.viewModel.selectedDate.value
                    if (addCount != null) {
                        fragment.updateCheckInDate(addCount)
                        val index = adapter.items.indexOf(addCount)
                        if (index != -1) {
                            adapter.notifyItemChanged(index)
                        }
                    }
                }

                val currentCount = PaymentViewModel.checkInCount()
                val required = PaymentViewModel.requiredCount()
                if (currentCount >= required) {
                    // Showing a dialog after state is saved would throw, so the prompt is dropped
                    // then.
                    if (fragment.childFragmentManager.isStateSaved) return

                    CancelDialogFragment(
                        PaymentStateIdle.checkInInfo?.refundWorkingDays ?: "1-5",
                        PaymentViewModel.refundDate(),
                        confirm = {
                            fragment.openVipDialog(UpgradeViewModel.FromPage.CheckInFragment)
                            (fragment.binding as? CheckInFragmentBinding)?.recyclerView?.post {
                                if (fragment.isVisible) {
                                    fragment.dismiss()
                                }
                            }
                        },
                        cancel = { }
                    ).show(fragment.childFragmentManager, "CheckInFinishedPromptDialog")
                }
            }

            is CheckInState.Failed -> {
                ToastHelper.show(R.string.main_check_in_failed, fragment.requireContext())
            }

            is CheckInState.Progress -> {
                val count = state.count
                if (count == 0) {
                    fragment.showPrompt(
                        fragment.getString(R.string.main_check_in_not_started),
                        "",
                        fragment.getString(R.string.main_check_in_now)
                    )
                    return
                }

                val limit = state.limit
                // Only an exact match counts as completed; for example, count 3 with limit 7
                // reaches the progress prompt with 4 remaining.
                if (count == limit) {
                    fragment.showPrompt(
                        fragment.getString(R.string.main_check_in_completed),
                        fragment.getString(R.string.main_check_in_completed_detail, limit),
                        fragment.getString(R.string.check_in_view_reward_button)
                    )
                    return
                }

                fragment.showPrompt(
                    fragment.getString(R.string.main_check_in_progress, count, limit, limit - count),
                    "",
                    fragment.getString(R.string.check_in_continue_button)
                )
            }

            CheckInState.Expired -> {
                fragment.showPrompt(
                    fragment.getString(R.string.main_check_in_expired),
                    "",
                    fragment.getString(R.string.main_check_in_reopen)
                )
            }

            CheckInState.Unavailable -> {
                fragment.showPrompt(
                    fragment.getString(R.string.main_check_in_unavailable),
                    "",
                    fragment.getString(R.string.main_check_in_retry)
                )
            }

            else -> {
                // no-op
            }
        }
    }
}
