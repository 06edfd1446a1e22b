/*
 * Queues analytics events onto one background handler thread and schedules flushes of them. It
 * also reads counters and saved configuration from a private SharedPreferences file. postReport
 * and flushReports each create the thread lazily on first use and share flushHandler. Flushes are
 * scheduled only once ReportManager.initialized is true. The preference reads need
 * ReportManager.application, because getPrefs builds the file from it on its first call.
 */
package report

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.util.Log
import analytics2.AntiFraudResult
import analytics2.EventTask
import analytics2.InitConfig
import analytics2.ReportTask
import com.lanvovio.input.infra.activity.WebViewActivity
import org.json.JSONException
import org.json.JSONObject
import sdk.report.ReportManager

object ReportUtil {

    private var prefs: SharedPreferences? = null

    var enabled = false

    /**
     * Each event runs as an EventTask on the handler thread, and the flush is debounced. For
     * example, events posted at 0, 400 and 900 ms leave a single flush at 1900 ms. Before
     * initialization only the events are queued.
     */
    fun postReport(eventName: String, eventTime: Long, attrs: MutableMap<String, Any>?) {

        if (flushHandler == null) {
            val handlerThread = HandlerThread("xh_report")
            handlerThread.start()
            flushHandler = Handler(handlerThread.looper)
        }
        flushHandler?.post(EventTask(eventName, eventTime, attrs))
        if (ReportManager.initialized) {
            flushHandler?.removeCallbacks(flushTask)
            flushHandler?.postDelayed(flushTask, 1000L)
        }
    }

    var flushHandler: Handler? = null

    fun flushReports() {

        if (flushHandler == null) {
            val handlerThread = HandlerThread("xh_report")
            handlerThread.start()
            flushHandler = Handler(handlerThread.looper)
        }
        // The immediate post replaces any pending delayed flush. It runs after any events already
        // queued on the same thread.
        if (ReportManager.initialized) {
            flushHandler?.removeCallbacks(flushTask)
            flushHandler?.post(flushTask)
        }
    }

    val flushTask = ReportTask(3)
    val reportTask = ReportTask(4)

    fun logError(where: String, reason: String) {
        Log.e("SecurityComp10200303: $where", reason)
    }

    fun hasEventHappened(eventName: String): Boolean {
        // Returns false, and getEventCount returns 0, when nothing has been stored under the
        // event's key.
        val key = "key_event_happened_" + eventName
        return getPrefs().getBoolean(key, false)
    }

    fun getEventCount(eventName: String): Int {
        val key = "key_event_count_" + eventName
        return getPrefs().getInt(key, 0)
    }

    fun getPrefs(): SharedPreferences {
        val context = ReportManager.application
        // The preferences are cached after the first call, so later changes to
        // ReportManager.application are not picked up.
        if (prefs == null) {
            prefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
        }
        return prefs!!
    }

    fun getInitConfig(): InitConfig? {
        val prefs = getPrefs()
        val initConfigJson = prefs.getString("key_init_config", null)
        // Returns null when nothing is stored, when the string is empty, or when it is not valid
        // JSON.
        if (TextUtils.isEmpty(initConfigJson)) {
            return null
        }
        return try {
            InitConfig.fromJson(JSONObject(initConfigJson))
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
            null
        }
    }

    fun getIbuConfig(): AntiFraudResult? {
        val prefs = getPrefs()
        val ibuConfigJson = prefs.getString("key_ibu_config", null)
        if (TextUtils.isEmpty(ibuConfigJson)) {
            return null
        }
        return try {
            val jsonObject = JSONObject(ibuConfigJson)

            val antiFraudResult = AntiFraudResult()
            // Absent fields default to 0 instead of failing the parse.
            antiFraudResult.result = jsonObject.optInt("result", 0)
            antiFraudResult.iss = jsonObject.optInt("iss", 0)
            antiFraudResult
        } catch (jsonException: JSONException) {
            jsonException.printStackTrace()
            null
        }
    }

    fun openWebView(context: Context, url: String) {

        context.startActivity((Intent(context, WebViewActivity::class.java).apply {
            putExtra("URL_KEY", url)
            emptyList<Int>().forEach { flag -> addFlags(flag) }
        }))
    }
}
