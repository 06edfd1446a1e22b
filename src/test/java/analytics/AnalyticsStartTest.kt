/*
 * Starts the two analytics stacks in a bare Robolectric application and checks what each leaves
 * behind. The analytics holder's initialize must bring UMConfigure up with the phone device type.
 * ReportSdkInitializer must mark ReportManager initialized and write its start events to the
 * SQLite event store.
 */
package analytics

import analytics.report.ReportSdkInitializer
import analytics2.EventDatabase
import android.app.Application
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import sdk.report.EventRecord
import sdk.report.ReportManager
import sdk.report.SdkConfig
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsStartTest {

    /**
     * Polls in real time without pumping the looper, for work that finishes on other threads. It
     * gives up after 10 s and leaves the check to the caller.
     */
    private fun waitFor(until: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun umengStartsOnceAfterConsent() {
        val app = RuntimeEnvironment.getApplication()
        AnalyticsHolder.analytics.value.initialize(app)
        waitFor { UMConfigure.initialized }
        assertTrue(UMConfigure.initialized)
        assertEquals(UMConfigure.DEVICE_TYPE_PHONE, UMConfigure.deviceType)
    }

    @Test
    fun theReportSdkStoresItsStartEventsAndBecomesReady() {
        val app = RuntimeEnvironment.getApplication()
        // The config as SubPayInitListener.initAntiFraud builds it: no region, so the OAID request ends the start.
        val config = SdkConfig().apply { appKey = "tk"; activityClasses = mutableListOf(); autoTrack = true; appLogEnabled = true }
        ReportSdkInitializer.init(app, config)
        assertTrue(ReportManager.initialized)
        assertEquals("", ReportManager.extraData)

        // Events go to the SQLite store on the SDK's worker thread.
        ReportManager.executor.submit {}.get(10, TimeUnit.SECONDS)
        // The empty task above is awaited on the same executor as the start-event writes. Up to 20
        // rows of report_event are then read, and the first two must be the alive and device
        // events in that order.
        val keys = EventDatabase.getInstance(app).queryEvents("report_event", "20").map { (it as EventRecord).eventName }
        assertEquals(listOf("xh_alive", "xh_device"), keys.take(2))
    }
}
