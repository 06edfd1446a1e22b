/*
 * Handles two guide clicks, chosen by kind. For kind 0, and only while the view model state is
 * STATE_ENABLE_KEYBOARD, the listener opens the system list of virtual keyboards and falls back to
 * the general input method settings. Then, on API 24 and above, it starts KeyboardGuideActivity
 * with enter_pip set, unless a live activity of the app already passes PipModeFilter. Any other
 * kind shows GuideStepsDialogFragment through the fragment's child manager under the tag
 * "findKeyboard".
 */
package app.keyboard.media

import android.content.ComponentName
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import com.talrovan.input.InputApp
import com.talrovan.input.guide.KeyboardStepGuideFragment
import app.guide.ChatGuideState
import com.talrovan.input.guide.KeyboardGuideActivity

class GuideClickListener(val fragment: KeyboardStepGuideFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                if (fragment.viewModel.stateLiveData.value == ChatGuideState.STATE_ENABLE_KEYBOARD) {
                    val context = fragment.requireContext()
                    try {
                        // The explicit SubSettings component and its show_fragment extras aim
                        // straight at the virtual keyboard list; on a device without that
                        // component startActivity throws, and the catch switches to the standard
                        // settings action.
                        val intent = Intent(Intent.ACTION_MAIN).apply {
                            component = ComponentName(
                                "com.android.settings",
                                "com.android.settings.SubSettings"
                            )
                            putExtra(":settings:show_fragment", "com.android.settings.inputmethod.AvailableVirtualKeyboardFragment")
                            putExtra(":settings:show_fragment_as_subsetting", true)
                        }
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        context.startActivity(Intent(Settings.ACTION_INPUT_METHOD_SETTINGS))
                    }

                    if (Build.VERSION.SDK_INT >= 24) {
                        // The !! throws NullPointerException if the application instance has not
                        // been set.
                        val app = InputApp.instance!!
                        // Nothing is launched when any live activity already passes
                        // PipModeFilter.
                        if (app.activities.any { PipModeFilter.invoke(it) as Boolean }) {
                            return
                        }
                        fragment.startActivity(
                            Intent(fragment.requireContext(), KeyboardGuideActivity::class.java).apply {
                                putExtra("enter_pip", true)
                            }
                        )
                    }
                }
            }
            else -> {
                GuideStepsDialogFragment().show(fragment.childFragmentManager, "findKeyboard")
            }
        }
    }
}
