/*
 * Handles a click on a SubNetErrorDialog button. clickIndex 0 only dismisses the dialog, and any
 * other index first runs retryCallback, if set, then dismisses. The clicked View is ignored.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.dialog.SubNetErrorDialog

/**
 * [SubNetErrorDialog] 按钮点击回调：0 直接关闭，其他先执行重试回调再关闭。
 *
 * @property sigleProductFrag 网络错误对话框
 * @property clickIndex 点击的索引
 */
class SubNetErrorDialogAction(
    private val sigleProductFrag: SubNetErrorDialog,
    private val clickIndex: Int
) : (View) -> Unit {

    override fun invoke(p1: View) {

        when (clickIndex) {
            0 -> {
                sigleProductFrag.dismiss()
            }

            else -> {
                sigleProductFrag.retryCallback?.invoke()
                sigleProductFrag.dismiss()
            }
        }
    }
}
