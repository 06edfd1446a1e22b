/*
 * Decides where the splash screen goes next: once the keyboard setup is finished it starts the
 * native SDK and opens the home page with the ad and fragment extras copied from the launch
 * intent, otherwise it opens the keyboard guide. On the first home launch the fragment index is
 * forced to 0 and a flag is cleared, so the requested fragment is only honoured from the second
 * launch onwards. The splash activity is finished in both cases.
 */
package app.keyboard.ui

import android.content.Intent
import app.bridge2.AppSupportHelper
import app.keyboard.media.KeyboardState
import usercfg.FeatureFlags
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
import input.NativeSdkBootstrap

/** Leaves the splash screen for the home page once the keyboard is set up, else for the keyboard guide. */
class SplashRoutingLambda(val activity: SplashActivity) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) {
        val launchActivity = activity
        if (AppSupportHelper.getKeyboardState() == KeyboardState.STATE_KEYBOARD_SETTING_FINISHED) {
            NativeSdkBootstrap.start(launchActivity)
            val showIncentiveAd =
                launchActivity.intent?.extras?.getBoolean("show_incentive_ad") ?: false
            val adPosition =
                launchActivity.intent?.extras?.getString(
                    "ad_position",
                )
            // The -1 default only applies when the intent or its extras are null; extras without
            // the key give Bundle's default of 0.
            val actionFragment =
                launchActivity.intent?.extras?.getInt(
                    "action_fragment",
                ) ?: -1

            val homeActivity = Intent(launchActivity, HomeActivity::class.java)
            homeActivity.putExtra("show_incentive_ad", showIncentiveAd)
            homeActivity.putExtra("ad_position", adPosition)
            val isFirstBoot =
                FeatureFlags.prefs().getBoolean("first_boot_home_main_fragment", true)
            // The first home launch always opens fragment 0 and clears the flag, so later launches
            // use the requested actionFragment.
            if (!isFirstBoot) {
                homeActivity.putExtra("action_fragment", actionFragment)
            } else {
                homeActivity.putExtra("action_fragment", 0)
                FeatureFlags.prefs().edit().putBoolean(
                    "first_boot_home_main_fragment",
                    false,
                ).apply()
            }
            homeActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            launchActivity.startActivity(homeActivity)
        } else {
            val guideIntent = Intent(launchActivity, KeyboardGuideActivity::class.java)
            launchActivity.startActivity(guideIntent)
        }
        // Finishing after either start keeps the splash screen off the back stack.
        launchActivity.finish()
    }
}
