/*
 * Handles clicks on the image preview screen, with the action set by the variant given at
 * construction. Variant 0 opens the gallery picker, 1 asks for replies, 2 closes the activity and
 * 3 opens the membership page. Any other value sends through the view model's submit.
 */
package app.imagechat.ui

import android.content.Intent
import android.view.View
import com.talrovan.input.InputApp
import com.talrovan.input.member.activity.HomeMemberActivity

class ImagePreviewClickListener(
    private val host: ImagePreviewFragment,
    private val variant: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (variant) {
            // Pick an image from the gallery
            0 -> {
                // A true result from either check ends the click without acting.
                if (host.showBusyToast()) return
                if (host.checkOnlineAndToast()) return
                InputApp.debugMode = true
                host.imagePicker.launch("image/*")
            }

            // Ask for replies to the uploaded image
            1 -> {
                if (host.showBusyToast()) return
                if (host.checkOnlineAndToast()) return
                // This calls requestAnalysis directly, so no upload is started here even when the
                // picked image has not been uploaded.
                host.vm.requestAnalysis()
            }

            // Close the screen
            2 -> {
                if (host.showBusyToast()) return
                host.activity?.finish()
            }

            // Open the membership page
            3 -> {
                host.vm.memberPageOpened = true
                Intent(host.requireContext(), HomeMemberActivity::class.java)
                    .putExtra("source", "image_chat")
                    .let { host.startActivity(it) }
            }

            else -> {
                if (host.checkOnlineAndToast()) return
                host.vm.submit()
            }
        }
    }
}
