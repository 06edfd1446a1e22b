/*
 * Turns an integer code, fixed at construction, into an action on a RetainPopupDialog, so one
 * callable can be passed wherever a () -> Unit is expected; each invoke reads the code again and
 * runs the matching branch.
 */
package app.course.dialog

import android.widget.Toast
import app.util.KeyboardLayoutUtils

class PayDialogAction(
    private val owner: RetainPopupDialog, private val type: Int
) : () -> Unit {
    override fun invoke() {
        runAction()
    }

    fun runAction() {
        when (type) {
            0 -> {
                owner.continuePayAfterLogin()
            }

            1 -> {
                // 显示加载对话框
                if (owner.retainHelper == null) {
                    // The helper is created lazily and kept on the owner, so later type-1 calls
                    // reuse it and the dismiss branches close the same instance; if none exists
                    // yet they do nothing.
                    owner.retainHelper = AutoDismissDialog()
                }

                owner.retainHelper?.let {
                    with(KeyboardLayoutUtils) { it.showDialogSafely(owner.parentFragmentManager, "LoadingDialog") }
                }
            }

            2 -> {
                owner.retainHelper?.let {
                    with(KeyboardLayoutUtils) { it.dismissDialogSafely(owner.parentFragmentManager) }
                }
            }

            else -> {
                // 加载失败：通过Toast提示并关闭加载对话框
                Toast.makeText(owner.requireContext(), "视频加载失败，请重试", Toast.LENGTH_SHORT).show()
                owner.retainHelper?.let {
                    with(KeyboardLayoutUtils) { it.dismissDialogSafely(owner.parentFragmentManager) }
                }
            }
        }
    }
}
