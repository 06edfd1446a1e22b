package app.callbacks

import androidx.activity.OnBackPressedCallback
import app.imagechat.ui.BaseImageFragment
import com.talrovan.input.guide.KeyboardGuideActivity
import app.tts.settings.RoleSelectFragment
import quareno.IntimacySettingFragment

/**
 * Back presses of the screens that register one; kind picks the target: 2 the keyboard guide (goes
 * home), 3 the image chat (kept open while a request runs), 4 the intimacy settings page, 5 the character order page.
 */
class BackPressCallback(
    private val target: Any,
    private val kind: Int,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            2 -> (target as KeyboardGuideActivity).returnToHome()
            3 -> {
                val fragment = target as BaseImageFragment<*>
                if (!fragment.showBusyToast()) fragment.activity?.finish()
            }
            4 -> (target as IntimacySettingFragment).activity?.finish()
            5 -> (target as RoleSelectFragment).activity?.finish()
        }
    }
}
