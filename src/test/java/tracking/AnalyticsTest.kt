package tracking

import analytics.AnalyticsEvent
import android.app.Application
import androidx.fragment.app.ZAJ
import org.robolectric.RuntimeEnvironment
import app.context.AppContext
import com.umeng.analytics.MobclickAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** One event type and one reporter: every analytics call reaches the Umeng stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {

    @Test
    fun eventParametersGoWithTheNextReportOnly() {
        // The test runs with the plain Application from @Config, so the app context is set by hand
        // before any analytics call.
        AppContext.appContext = RuntimeEnvironment.getApplication()
        // events is shared static state, so it is cleared first; records left by another test
        // would shift the indexes read below.
        MobclickAgent.events.clear()
        ZAJ.v("source", "home", AnalyticsEvent.AI_REPLY_USE, AnalyticsEvent.AI_REPLY_USE)
        Analytics.report(AnalyticsEvent.AI_REPLY_USE)
        assertEquals(2, MobclickAgent.events.size)
        val first = MobclickAgent.events[0]
        assertEquals(AnalyticsEvent.AI_REPLY_USE.eventId, first.id)
        assertEquals("home", first.params["source"])
        assertTrue(MobclickAgent.events[1].params.isEmpty())
    }
}
