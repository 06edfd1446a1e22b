/*
 * Sends the splash screen onward once user info exists. It goes to the keyboard guide while the
 * keyboard or overlay still needs enabling; otherwise it goes to the home screen and forwards the
 * splash intent's ad and fragment extras. The splash activity is finished on both paths.
 */
package app.splash

import android.content.Intent
import app.guide.ChatGuideState
import com.talrovan.input.InputApp
import app.prefs.PreferenceHelper
import app.keyboard.registry.VoiceInputManager
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity

class HomeOpener(
    private val activity: SplashActivity,
) {
    fun open() {
        val state: ChatGuideState =
            InputApp.getKeyboardState(false)

        if (state == ChatGuideState.STATE_ENABLE_KEYBOARD ||
            state == ChatGuideState.STATE_ENABLE_OVERLAY
        ) {
            activity.startActivity(Intent(activity, KeyboardGuideActivity::class.java))
        } else {
            VoiceInputManager.initSpeech(activity)

            val intent        = activity.intent
            // Missing extras fall back to false, null and -1 in that order.
            val showAd        = intent?.extras?.getBoolean("show_incentive_ad") ?: false
            val adPosition    = intent?.extras?.getString("ad_position")
            val actionFrag    = intent?.extras?.getInt("action_fragment") ?: -1

            Intent(activity, HomeActivity::class.java).apply {
                putExtra("show_incentive_ad", showAd)
                putExtra("ad_position", adPosition)

                // On the first home boot the preference is still absent and reads as true, so
                // fragment 0 is forced and the flag is cleared. Later launches forward the
                // caller's fragment, which may be -1.
                if (!PreferenceHelper.preferences.getBoolean("first_boot_home_main_fragment", true)) {
                    putExtra("action_fragment", actionFrag)
                } else {
                    putExtra("action_fragment", 0)
                    PreferenceHelper.preferences.edit()
                        .putBoolean("first_boot_home_main_fragment", false)
                        .apply()
                }

                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                activity.startActivity(this)
            }
        }

        activity.finish()
    }
}
