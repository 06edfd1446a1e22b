/*
 * Tracks activity lifecycle events for the app object: it shows or hides the floating ball, and it
 * counts started activities in launchCount, which goes up in onActivityStarted and down in
 * onActivityStopped. When the count falls to zero, the app is treated as backgrounded: the
 * interstitial ad time is reset and consentGiven is set. The next start from zero may then open
 * SplashActivity. The activities list is kept from creation to destruction, and the first created
 * activity also resets the ad time.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.ad.prefs.AdPrefs
import app.floating.overlay.FloatingBallView
import com.talrovan.input.InputApp
import com.talrovan.input.complaint.ComplaintActivity
import com.talrovan.input.component.ShowInputMethodPickerActivity
import com.talrovan.input.component.TransparentActivity
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import com.talrovan.input.guide.KeyboardGuideActivity
import com.talrovan.input.splash.SplashActivity
import com.lanvovio.ime.ui.widget.intimacy.quota.CharacterChatQuotaChargeActivity
import com.lanvovio.ime.ui.widget.member.KeyboardMemberActivity

/**
 * Activity生命周期回调实现类
 */
class ActivityLifecycleTracker(
    val inputApp: InputApp
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Android calls the next activity's onStart before the previous one's onStop. So moving from A
     * to B goes 1 → 2 → 1 and never reaches zero; only a return from the background starts at
     * zero.
     */
    override fun onActivityStarted(activity: Activity) {
        if (activity is GuideOpenClickReadingActivity) {
            // On the guide screen, an attached floating ball is removed at once; every other
            // activity asks for the hover ball to be shown.
            FloatingBallView.instance?.let {
                if (it.parent != null) {
                    it.windowManager.removeViewImmediate(it)
                }
            }
        } else {
            FloatingBallView.showHoverBall(inputApp)
        }

        // Zero means no activity was started, so this start brings the app to the foreground.
        if (inputApp.launchCount == 0) {
            // The splash is skipped in debug mode, when consentGiven is false, and for the listed
            // guide, splash, picker, complaint, quota and member screens.
            if (!InputApp.debugMode && inputApp.consentGiven && activity !is KeyboardGuideActivity && activity !is SplashActivity && activity !is TransparentActivity && activity !is ShowInputMethodPickerActivity && activity !is GuideOpenClickReadingActivity && activity !is ComplaintActivity && activity !is CharacterChatQuotaChargeActivity && activity !is KeyboardMemberActivity) {
                val intent2 = Intent(activity, SplashActivity::class.java)
                intent2.putExtra("source", "resume")
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent2.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                inputApp.startActivity(intent2)
                // Clearing the flag stops the splash from opening again until the app goes back to
                // the background.
                inputApp.consentGiven = false
            }

            // debugMode is cleared on every foreground entry, so it suppresses the splash for only
            // one entry.
            InputApp.debugMode = false
        }

        inputApp.launchCount++
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Keeps activities in step with live activities; onActivityCreated relies on its size.
        inputApp.activities.remove(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // Paired with the increment in onActivityStarted; a stop without a matching start would
        // push the count below zero.
        inputApp.launchCount--
        if (inputApp.launchCount == 0) {
            Log.d("InputApp", "app enter background")
            AdPrefs.setInterstitialAdLatestShowTime(0L)
            // This arms the splash for the next foreground entry checked in onActivityStarted.
            inputApp.consentGiven = true
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        inputApp.activities.add(activity)

        // 第一个页面创建时，重置插页广告的最近展示时间
        if (inputApp.activities.size == 1) {
            AdPrefs.setInterstitialAdLatestShowTime(0L)
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }
}
