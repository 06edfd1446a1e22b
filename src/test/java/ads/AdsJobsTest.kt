/*
 * Exercises the ad jobs against a local backend started once per class: the ad config is loaded
 * and cached, a rewarded video goes through DomesticAdService and RewardAdLoader, and
 * IncentiveAdManager with AdPrefs keeps the incentive window. Each test starts with cleared ad
 * preferences, no recorded events and a slot factory that fills nothing; tests that need a fill
 * switch it on. settle pumps the main looper while background work runs, so callbacks posted to
 * the main thread get delivered.
 */
package ads

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import analytics.AnalyticsEvent
import analytics.report.IncentiveAdManager
import app.ad.prefs.AdPrefs
import app.ads.AdConfigLoader
import app.ads.AdManagerProvider
import app.context.AppContext
import app.pay.RewardAdLoader
import com.talrovan.input.ad.model.AdConfig
import com.umeng.analytics.MobclickAgent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pelnomex.DomesticAdService
import price.AdProvider
import price.SlotRegistry
import server.BackendServer
import kotlin.jvm.internal.Ref

// InputApp is not in the build yet: a plain Application, given to AppContext as InputApp does.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsJobsTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 lets BackendServer pick a free port, and the port it returns is published as
            // the app.server.url property before any test runs.
            System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
        }
    }

    @Before
    fun setUp() {
        AppContext.appContext = RuntimeEnvironment.getApplication()
        MobclickAgent.events.clear()
        (SlotRegistry.factory as AdProvider).fill = false
        // AdPrefs keeps its preferences object across tests in this sandbox.
        AdPrefs.getPrefs().edit().clear().commit()
    }

    /**
     * Pumps the main looper every 20 ms until the condition holds or millis run out, then idles
     * once more so work posted by the last round also runs. It never fails on timeout; callers
     * assert afterwards. The default 10_000 ms allows at most about 500 rounds.
     */
    private fun settle(millis: Long = 10_000, until: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!until() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loadAdConfig(): AdConfig? {
        var done = false
        var config: AdConfig? = null
        // The loader runs in a coroutine off the test thread and reports through its callback. A
        // null result means the callback gave null or did not come within settle's time.
        GlobalScope.launch { AdConfigLoader.load { config = it; done = true } }
        settle { done }
        return config
    }

    /** What InputApp.initAdSdk's completion does: the SDK is up and the ad service initialized. */
    private fun startedAdService(): DomesticAdService {
        // Runs the SDK-completion listener on the shared service instance and marks the SDK ready,
        // so loads on this service go ahead.
        val service = AdManagerProvider.getInstance()
        AdSdkInitListener(service).onComplete()
        adsdk.AdSdkState.ready = true
        return service
    }

    private fun recorded() = MobclickAgent.events.map { it.id }

    @Test
    fun adConfigIsCachedAndTheDailyCountersResetOnANewDay() {
        assertNotNull(loadAdConfig())
        val prefs = AdPrefs.getPrefs()
        // The server's config is read back from the "ad_cfg" cache.
        assertTrue(AdPrefs.getAdConfig().incentiveAd.isOpen)
        assertEquals(3, AdPrefs.getIncentiveAdNumber())
        assertEquals(10, prefs.getInt("interstitial_ad_number", -1))

        // Counts spent today stay when the config is loaded again the same day.
        prefs.edit().putInt("incentive_ad_number", 1).commit()
        AdPrefs.setInterstitialAdNumber(4)
        loadAdConfig()
        assertEquals(1, AdPrefs.getIncentiveAdNumber())
        assertEquals(4, prefs.getInt("interstitial_ad_number", -1))

        // Backdating both update times by 24 hours makes the next load see a new day, so the
        // counts return to the config's 3 and 10.
        val yesterday = System.currentTimeMillis() - 24 * 3600_000L
        prefs.edit().putLong("incentive_ad_number_update_time", yesterday)
            .putLong("interstitial_ad_number_update_time", yesterday).commit()
        loadAdConfig()
        assertEquals(3, AdPrefs.getIncentiveAdNumber())
        assertEquals(10, prefs.getInt("interstitial_ad_number", -1))
    }

    @Test
    fun aRewardedAdFindsNoFillAndOneThatFillsRunsTheAppsListeners() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        var failed = false
        // Before the SDK is up the service loads nothing and calls no one.
        DomesticAdService().loadRewardVideoAd(activity, RewardAdLoader(null, activity, container, null, Ref.BooleanRef(), { failed = true }))
        settle(500) { failed }
        assertFalse(failed)

        val service = startedAdService()
        service.loadRewardVideoAd(activity, RewardAdLoader(null, activity, container, null, Ref.BooleanRef(), { failed = true }))
        settle { failed }
        assertTrue(failed)
        assertEquals(listOf(AnalyticsEvent.REWARDED_AD_LOAD_FAIL.eventId), recorded())

        MobclickAgent.events.clear()
        (SlotRegistry.factory as AdProvider).fill = true
        var closedRewarded: Boolean? = null
        // With fills on, the close callback receives whether the reward was earned, and the four
        // events must arrive in exactly the order listed.
        service.loadRewardVideoAd(activity, RewardAdLoader(null, activity, container, { closedRewarded = it }, Ref.BooleanRef(), null))
        settle { closedRewarded != null }
        assertEquals(true, closedRewarded)
        assertEquals(
            listOf(AnalyticsEvent.REWARDED_AD_LOAD_SUCCESS, AnalyticsEvent.REWARDED_AD_SHOW, AnalyticsEvent.REWARDED_AD_REWARDED, AnalyticsEvent.REWARDED_AD_CLOSE).map { it.eventId },
            recorded()
        )
        // The last event, the close, must carry the position parameter multi_pay.
        assertEquals("multi_pay", MobclickAgent.events.last().params["position"])
    }

    @Test
    fun theIncentiveWindowIsGrantedExtendedAndCounted() {
        assertNotNull(loadAdConfig())
        assertFalse(AdPrefs.isIncentiveActive())

        // The first reward of the day starts a window of rewardTime minutes (120).
        IncentiveAdManager.startIncentiveTimer()
        assertTrue(IncentiveAdManager.consumeIncentiveAd())
        assertTrue(AdPrefs.isIncentiveActive())
        assertEquals("2小时", IncentiveAdManager.remainingTimeText())
        assertEquals("2", IncentiveAdManager.rewardTimeText())

        // A second reward extends the same window and is not the first of the day.
        val start = AdPrefs.getIncentiveStartTime()
        IncentiveAdManager.startIncentiveTimer()
        assertFalse(IncentiveAdManager.consumeIncentiveAd())
        assertEquals(start, AdPrefs.getIncentiveStartTime())
        // Two rewards of 120 minutes each make a 240-minute window, stored in milliseconds, while
        // its start stays at the first reward.
        assertEquals(240 * 60_000L, AdPrefs.getIncentiveExpirationTime())
        assertEquals("4小时", IncentiveAdManager.remainingTimeText())

        // The count never goes below zero.
        IncentiveAdManager.consumeIncentiveAd()
        IncentiveAdManager.consumeIncentiveAd()
        assertEquals(0, AdPrefs.getIncentiveAdNumber())
    }
}
