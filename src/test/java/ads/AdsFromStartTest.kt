package ads

import analytics.AnalyticsEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ad.prefs.AdPrefs
import app.prefs.PreferenceHelper
import com.talrovan.input.R
import com.talrovan.input.component.TransparentActivity
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import price.AdProvider
import price.SlotRegistry
import start.Screen
import start.ServerTest

/** The ads as the program meets them: the splash ad after consent, the incentive popup from home. */
@RunWith(RobolectricTestRunner::class)
class AdsFromStartTest : ServerTest() {

    @Before
    fun noFill() {
        MobclickAgent.events.clear()
        (SlotRegistry.factory as AdProvider).fill = false
    }

    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    private fun recorded() = MobclickAgent.events.map { it.id }


    /** The splash with the user's consent (given in a test before, the app's objects keep it in this JVM). */
    private fun consent() {
        Screen.online()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        if (!PreferenceHelper.isPrivacyAgreed()) Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
    }

    @Test
    fun afterConsentTheSplashAdFindsNoFillAndTheAppGoesOn() {
        consent()
        // No fill moves on at once: the splash's own 5 s wait never runs out here (the looper clock stands still).
        assertTrue(Screen.nextStarted() != null)
        assertTrue(recorded().contains(AnalyticsEvent.AD_OPENSCREEN_START_LOAD.eventId))
    }

    @Test
    fun theIncentiveAdFailsWithTheAppsMessageAndOneThatFillsGrantsTheVipWindow() {
        consent()
        Screen.nextStarted()
        // The keyboard's prompt once the window has run out: its free button opens home with the incentive ad.
        Robolectric.buildActivity(TransparentActivity::class.java).setup()
        val free = AdPrefs.getAdConfig().incentiveAd.btnText
        Screen.settle(5) { Screen.findText(free) != null }
        Screen.findText(free)!!.performClick()
        val home = Robolectric.buildActivity(HomeActivity::class.java, Screen.nextStarted()).setup().get()
        val popup = { home.pendingRewardedAd }
        assertTrue(Screen.settle(5) { popup()?.isAdded == true })
        assertEquals("视频加载失败，请重试", ShadowToast.getTextOfLatestToast())
        assertEquals("暂未获得免费体验", popup()!!.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        assertTrue(recorded().contains(AnalyticsEvent.REWARDED_AD_LOAD_FAIL.eventId))

        // Now a network fills: the popup's button plays the ad to its end.
        (SlotRegistry.factory as AdProvider).fill = true
        val left = AdPrefs.getIncentiveAdNumber()
        popup()!!.requireView().findViewById<View>(R.id.reward_ad_divider)!!.performClick()
        assertTrue(Screen.settle(5) { AdPrefs.isIncentiveActive() })
        assertEquals(left - 1, AdPrefs.getIncentiveAdNumber())
        assertEquals("已获得120分钟免广告时长", ShadowToast.getTextOfLatestToast())
        assertEquals("已获得2小时免费体验", popup()!!.requireView().findViewById<TextView>(R.id.title)!!.text.toString())
        assertTrue(recorded().containsAll(listOf(AnalyticsEvent.REWARDED_AD_SHOW, AnalyticsEvent.REWARDED_AD_REWARDED, AnalyticsEvent.REWARDED_AD_CLOSE).map { it.eventId }))
    }
}
