/*
 * Handles a result for the cash-back activity, with the behaviour set by type: type 0 ignores the
 * value and only refreshes the UI. Other types read the value as a nullable Boolean. True shows a
 * success toast, refreshes the UI and clears statusEvent; false shows a failure toast and clears
 * statusEvent; null does nothing.
 */
package app.checkin.cashback

import tracking.ToastHelper
import com.talrovan.input.R
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity

class CashBackResultHandler(
    private val activity: CheckInCashBackActivity,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                CheckInCashBackActivity.updateUi(activity)
            }
            else -> {
                // The cast throws ClassCastException for any value that is neither null nor a
                // Boolean.
                val success = value as Boolean?
                when (success) {
                    true -> {
                        ToastHelper.showToast(R.string.checkin_ov_gsc, activity)

                        // 更新UI
                        CheckInCashBackActivity.updateUi(activity)

                        // 重置提交状态
                        activity.viewModel.statusEvent.setValue(null)
                    }
                    false -> {
                        // 提现失败
                        ToastHelper.showToast(R.string.checkin_ov_gi, activity)
                        // 重置提交状态
                        activity.viewModel.statusEvent.setValue(null)
                    }
                    else -> {
                        // 其他状态（null），不处理
                    }
                }
            }
        }
    }
}
