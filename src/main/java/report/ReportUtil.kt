package report

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.text.TextUtils
import android.util.Log
import analytics2.AntiFraudResult
import analytics2.EventTask
import analytics2.FunReportSdk
import analytics2.InitConfig
import analytics2.ReportTask
import app.dispatch.DispatchBinder
import com.lanvovio.input.infra.activity.WebViewActivity
import fileutil.FileUtil
import org.json.JSONException
import org.json.JSONObject
import tracking.Analytics
import tree.TreeNode
import util.CodecTables
import util.LogUtil
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object ReportUtil {

    var prefs: SharedPreferences? = null

    var putIBinderMethod: Method? = null

    var enabled = false

    fun postReport(eventName: String, eventTime: Long, attrs: MutableMap<String, Any>?) {

        // The report thread is created on first use. Events and flushes share its single looper,
        // so they run in posting order.
        if (flushHandler == null) {
            val handlerThread = HandlerThread("xh_report")
            handlerThread.start()
            flushHandler = Handler(handlerThread.looper)
        }
        flushHandler?.post(EventTask(eventName, eventTime, attrs))
        // Each new event cancels the pending flush and schedules it one second later, so a burst
        // of events triggers one flush.
        if (FunReportSdk.initialized) {
            flushHandler?.removeCallbacks(flushTask)
            flushHandler?.postDelayed(flushTask, 1000L)
        }
    }

    var flushHandler: Handler? = null

    /**
     * Cancels any delayed flush and runs it next on the report thread. Before the SDK is
     * initialized nothing is flushed.
     */
    fun flushReports() {

        if (flushHandler == null) {
            val handlerThread = HandlerThread("xh_report")
            handlerThread.start()
            flushHandler = Handler(handlerThread.looper)
        }
        if (FunReportSdk.initialized) {
            flushHandler?.removeCallbacks(flushTask)
            flushHandler?.post(flushTask)
        }
    }

    val flushTask = ReportTask(3)
    val reportTask = ReportTask(4)

    fun logError(where: String, reason: String?) {
        Log.e("SecurityComp10200303: $where", reason)
    }

    /**
     * False when the flag was never stored for this event.
     */
    fun hasEventHappened(eventName: String): Boolean {
        val key = "key_event_happened_" + eventName
        return getPrefs().getBoolean(key, false)
    }

    /**
     * 0 when no count was ever stored for this event.
     */
    fun getEventCount(eventName: String): Int {
        val key = "key_event_count_" + eventName
        return getPrefs().getInt(key, 0)
    }

    /**
     * Opened once from the SDK's application; later calls return the cached instance.
     */
    fun getPrefs(): SharedPreferences {
        val context = FunReportSdk.application
        if (prefs == null) {
            prefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
        }
        return prefs!!
    }

    /**
     * A path with no children is copied as a file. Otherwise each child is copied under the same
     * relative name. The infix and still runs every copy after a failure, then returns false. An
     * IOException stops the copy and returns false.
     */
    fun copyAssetsRecursively(assetPath: String, targetPath: String): Boolean {
        return try {
            val assets = Analytics.getContext().assets
            val subAssets = assets.list(assetPath)

            var success = true
            if (subAssets == null || subAssets.isEmpty()) {
                success = success and FileUtil.writeStream(assets.open(assetPath), targetPath)
            } else {
                for (asset in subAssets) {
                    success =
                        success and copyAssetsRecursively("$assetPath/$asset", "$targetPath/$asset")
                }
            }
            success
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Null when nothing is stored, the string is empty, or it is not valid JSON.
     */
    fun getInitConfig(): InitConfig? {
        val prefs = getPrefs()
        val initConfigJson = prefs.getString("key_init_config", null)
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

    /**
     * Null when nothing is stored or the JSON does not parse. Missing fields default to 0.
     */
    fun getIbuConfig(): AntiFraudResult? {
        val prefs = getPrefs()
        val ibuConfigJson = prefs.getString("key_ibu_config", null)
        if (TextUtils.isEmpty(ibuConfigJson)) {
            return null
        }
        return try {
            val jsonObject = JSONObject(ibuConfigJson)

            val antiFraudResult = AntiFraudResult()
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

    @Suppress("DEPRECATION")
    fun putBinder(bundle: Bundle, bundleKey: String, binder: DispatchBinder) {
        // Bundle.putBinder exists from API 18 (JELLY_BEAN_MR2).
        if (CodecTables.sdkVersion >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            bundle.putBinder(bundleKey, binder)
        } else {
            // Before API 18 the binder goes in through putIBinder, reached by reflection
            if (putIBinderMethod == null) {
                try {
                    // The lookup runs once and is cached. If it fails, the binder is not stored
                    // and nothing is thrown.
                    putIBinderMethod = Bundle::class.java.getMethod("putIBinder", String::class.java, IBinder::class.java)
                    putIBinderMethod!!.isAccessible = true
                } catch (e: NoSuchMethodException) {
                    LogUtil.error("BundleUtil", LogUtil.format("Failed to retrieve putIBinder method", e))
                    return
                }
            }
            // Invocation failures are logged and swallowed, which leaves the bundle without the
            // binder.
            try {
                putIBinderMethod!!.invoke(bundle, bundleKey, binder)
            } catch (e: InvocationTargetException) {
                LogUtil.error("BundleUtil", LogUtil.format("Failed to invoke putIBinder via reflection", e))
            } catch (e: IllegalAccessException) {
                LogUtil.error("BundleUtil", LogUtil.format("Failed to invoke putIBinder via reflection", e))
            } catch (e: IllegalArgumentException) {
                LogUtil.error("BundleUtil", LogUtil.format("Failed to invoke putIBinder via reflection", e))
            }
        }
    }

    /**
     * Adds the nodes found under the given keys to the parent node. Without a parent,
     * returns the single node for one key or a new node holding the nodes for several keys.
     */
    fun mergeChildren(
        parentNode: TreeNode?,
        childKeys: Array<String?>?,
        tokenNodes: MutableMap<String?, TreeNode>
    ): TreeNode? {
        var mergedNode: TreeNode? = parentNode
        if (mergedNode == null) {
            // Without a parent, a null or empty key array returns null.
            if (childKeys == null) {
                return null
            }
            if (childKeys.size == 1) {
                // Returns the node itself, or null when the key is not in tokenNodes.
                return tokenNodes[childKeys[0]]
            } else if (childKeys.size > 1) {
                mergedNode = TreeNode()
                for (token in childKeys) {
                    // Keys missing from tokenNodes pass null to addChild.
                    mergedNode.addChild(tokenNodes[token])
                }
            }
        } else {
            // A null or empty key array returns the parent unchanged.
            if (childKeys != null && childKeys.size == 1) {
                mergedNode.addChild(tokenNodes[childKeys[0]])
            } else if (childKeys != null && childKeys.size > 1) {
                for (token in childKeys) {
                    mergedNode.addChild(tokenNodes[token])
                }
            }
        }
        return mergedNode
    }
}
