/*
 * One click listener serves every button on the image chat screen, and the action code it was
 * built with picks the behaviour: 0 copies, 1 uploads, 2 goes back, 3 opens the member screen, and
 * any other code sends. It reads LiveData from the fragment's view model and calls back into
 * fragment helpers; a true result from showBusyToast or checkOnlineAndToast stops the action.
 */
package app.imagechat.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.context.AnalysisSuccessState
import clipboard.ClipboardHelper
import com.talrovan.input.InputApp
import com.talrovan.input.member.activity.HomeMemberActivity

class ImageChatClickHandler(
    private val fragment: ImageChatFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Copying is allowed only in the success state, the same state in which the
                // fragment shows the copy button.
                if (fragment.vm.resultState.value is AnalysisSuccessState) {
                    val list = fragment.vm.chatHistory.value
                    if (!list.isNullOrEmpty()) {
                        val ctx = fragment.requireContext()
                        val first = list.first()
                        // The clipboard manager is kept in a shared holder, so the system service
                        // is looked up only the first time it is needed.
                        if (ClipboardHelper.clipboardManager == null) {
                            ClipboardHelper.clipboardManager =
                                ctx.getSystemService("clipboard") as ClipboardManager
                        }
                        // Only the reply of the first history entry is copied, which is the entry
                        // the fragment shows in answerText; the clip label is empty.
                        ClipboardHelper.clipboardManager?.setPrimaryClip(ClipData.newPlainText("", first.reply))
                        Toast.makeText(ctx, "文本已复制到剪贴板", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                if (!fragment.showBusyToast() && !fragment.checkOnlineAndToast()) {
                    // The app-wide debugMode flag is set to true before the picker opens, and only
                    // when both checks pass.
                    InputApp.debugMode = true
                    fragment.imagePicker.launch("image/*")
                }
            }
            2 -> {
                if (!fragment.showBusyToast()) fragment.activity?.finish()
            }
            3 -> {
                // The flag is set on the view model before the member activity starts.
                fragment.vm.memberPageOpened = true
                fragment.startActivity(Intent(fragment.requireContext(), HomeMemberActivity::class.java).apply {
                    putExtra("source", "image_chat")
                })
            }
            else -> {
                // This branch takes code 4 from the send button and any other unmatched code.
                if (!fragment.checkOnlineAndToast()) fragment.vm.submit()
            }
        }
    }
}
