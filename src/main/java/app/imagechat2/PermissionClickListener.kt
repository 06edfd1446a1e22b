/*
 * Click handler for the permission activity: type 0 closes it, and any other type requests
 * READ_EXTERNAL_STORAGE through the activity's launcher.
 */
package app.imagechat2

import android.view.View
import com.lanvovio.ime.ui.widget.imagechat.KeyboardImageChatPermissionActivity

class PermissionClickListener(
    private val view: KeyboardImageChatPermissionActivity,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> view.finish()
            else -> {
                view.apply {
                    // Captured before the launch, so it reflects the rationale state prior to this
                    // request.
                    isPermissionDeny = shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")

                    permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE")
                }
            }
        }
    }
}
