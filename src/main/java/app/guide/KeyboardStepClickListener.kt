/*
 * Handles clicks on the keyboard guide steps: by stepType it requests keyboard enabling, requests
 * the overlay permission, or returns home, and the first two act only in their matching state.
 */
package app.guide

import android.view.View
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.guide.KeyboardStepGuideFragment
import skinattr.SettingsNavigator

/**
 * 键盘引导各步骤的点击监听器
 */
class KeyboardStepClickListener(
    val fragment: KeyboardStepGuideFragment,
    val stepType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (stepType) {
            0 -> {
                if (fragment.viewModel.stateLiveData.value == ChatGuideState.STATE_ENABLE_KEYBOARD) {
                    SettingsNavigator.requestEnableKeyboard(fragment.requireContext())
                }
            }

            1 -> {
                if (fragment.viewModel.stateLiveData.value == ChatGuideState.STATE_ENABLE_OVERLAY) {
                    // pendingSwitch is set only on this path and before the permission request;
                    // when the state does not match, the flag stays as it was.
                    fragment.viewModel.pendingSwitch = true
                    SettingsNavigator.requestOverlayPermission(fragment.requireContext())
                }
            }

            else -> {
                val activity = fragment.requireActivity() as KeyboardGuideActivity
                activity.returnToHome()
            }
        }
    }
}
