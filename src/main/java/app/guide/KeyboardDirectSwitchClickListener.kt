/*
 * Handles clicks on the direct-switch guide steps and picks the action by stepType; steps 0 and 1
 * act only when the hover-ball view model is in the matching state.
 */
package app.guide

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talrovan.input.guide.KeyboardDirectSwitchStepGuideFragment
import com.talrovan.input.guide.KeyboardGuideActivity
import skinattr.SettingsNavigator

/**
 * 直接切换键盘步骤的点击监听器
 */
class KeyboardDirectSwitchClickListener(
    val fragment: KeyboardDirectSwitchStepGuideFragment,
    val stepType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Step 0 requests keyboard enabling and step 1 shows the system input method picker; any
        // other value, negatives included, returns home with no state check.
        when (stepType) {
            0 -> {
                if (fragment.hoverBallViewModel.stateLiveData.value == ChatGuideState.STATE_ENABLE_KEYBOARD) {
                    SettingsNavigator.requestEnableKeyboard(fragment.requireContext())
                }
            }

            1 -> {
                if (fragment.hoverBallViewModel.stateLiveData.value == ChatGuideState.STATE_SWITCH_KEYBOARD_BY_GUIDE_BUTTON) {
                    // 主动弹系统输入法列表
                    (fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showInputMethodPicker()
                }
            }

            else -> {
                // The cast throws if the fragment is hosted by any other activity type.
                val activity = fragment.requireActivity() as KeyboardGuideActivity
                activity.returnToHome()
            }
        }
    }
}
