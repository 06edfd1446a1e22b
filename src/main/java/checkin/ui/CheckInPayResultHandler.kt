/*
 * Routes each invoke call to one handler picked by the action code fixed at construction; the
 * handler casts the untyped value and updates the CheckInPayFragment's views, dialogs and
 * view-model values, or CheckInManager. After reacting, the payment-result and join handlers post
 * null and the method handler writes NONE back, so a later delivery of that reset value is skipped
 * by their null or NONE checks.
 */
package checkin.ui

import app.R
import app.banner.model.PayResultType
import app.context.AppContext
import report.ReportUtil
import checkin.CheckInManager

/**
 * 补签支付动作.
 */
class CheckInPayResultHandler(
    private val fragment: CheckInPayFragment,
    private val action: Int
) :
    (Any?) -> Unit {
    /**
     * Codes 0 to 4 each pick one handler; any other code, negative ones included, goes to coupon
     * selection.
     */
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> handleDaysQuery(p1)
            1 -> handleJoinState(p1)
            2 -> handlePayStateChange(p1)
            3 -> handleMethodStateChange(p1)
            4 -> handleCouponClick(p1)
            else -> handleCouponSelected(p1)
        }
    }

    private fun handleDaysQuery(p1: Any?) {
        val count = p1 as Int
        fragment.binding.days.text = fragment.getString(R.string.checkin_cashback_days, count)
        // Progress is the day count over 23, so 11 days gives about 0.478.
        fragment.binding.progress.setCurrentProgress(count.toFloat() / 23)
    }

    private fun handlePayStateChange(p1: Any?) {
        val success = p1 as Boolean?
        if (success != null) {
            fragment.checkInViewModel.payResult.postValue(null)
            if (success) {
                fragment.showStateCheckingDialog()
            } else {
                fragment.showPayDialog(true)
            }
        }
    }

    private fun handleJoinState(p1: Any?) {
        val success = p1 as Boolean?
        if (success != null) {
            fragment.checkInViewModel.state.postValue(null)
            val dialog =
                fragment.childFragmentManager.findFragmentByTag("CheckInStateCheckingDialog")
            // Closes a checking dialog found under this tag before the result dialog is shown.
            if (dialog is CheckInStateDialog) {
                dialog.dismiss()
            }
            fragment.childFragmentManager.let {
                if (success) {
                    CheckInDialogFragment().show(it, "CheckInJoinSuccessDialog")
                } else {
                    CheckInGuideDialog().show(it, "CheckInJoinFailedDialog")
                }
            }
        }
    }

    private fun handleMethodStateChange(p1: Any?) {
        val pair = p1 as Pair<PayResultType, String?>
        fragment.source = pair.second
        if (pair.first != PayResultType.NONE) {
            // Picks by ordinal: 1 starts payment, 2 shows the checking dialog, 3 shows the pay
            // dialog with false; other ordinals only reach the reset below.
            when (pair.first.ordinal) {
                1 -> {
                    fragment.handlePayClick()
                }

                2 -> {
                    fragment.showStateCheckingDialog()
                }

                3 -> {
                    fragment.showPayDialog(false)
                }

                else -> {}
            }
            fragment.payViewModel.checkInResult.value = PayResultType.NONE to ""
        }
    }

    private fun handleCouponClick(p1: Any?) {
        ReportUtil.report(
            fragment.requireContext(),
            AppContext.getString(R.string.report_cashback_buy_click)
        )
    }

    private fun handleCouponSelected(p1: Any?) {
        // Going through Number accepts any boxed numeric type, not only Int.
        CheckInManager.selectedCoupon = (p1 as Number).toInt()
    }
}
