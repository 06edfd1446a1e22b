/*
 * Click handler for the exit detainment dialog. Type 0 replays the click on the action button so
 * that button's own listener runs, and other types notify the ad callback if one is set.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

/**
 * 挽留弹窗点击回调 — type 0 触发按钮点击，其他通知广告按钮点击
 */
class ExitDetainmentClickAction(
    val dialog: VipExitDetainmentDialog,
    val type: Int
) : (View) -> Unit {
    override fun invoke(v: View) {
        when (type) {
            0 -> dialog.viewBinding.actionButton.performClick()
            else -> dialog.adCallback?.onAdButtonClick()
        }
    }
}
