/*
 * Gathers app-wide helpers in one singleton. getApplication returns the cached Application or
 * finds it by reflection and stores it through setApplication, which also registers the activity
 * lifecycle tracker and starts a task on a shared executor. A lazily opened SharedPreferences file
 * backs the event counters and the JSON config readers. getDecorViewInvisibleHeight measures the
 * area hidden below the visible window frame and keeps a baseline in lastInvisibleHeight between
 * calls. addKeyboardListener and removeKeyboardListener pair up through a tag on the content view,
 * and the remaining methods are stateless numeric, buffer and collection helpers.
 */
package app.util

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.context.AppContext
import app.core.ActivityLifecycleTracker
import app.core.ExecutorFactory
import app.core.ExecutorRegistry
import app.core.TaskRunnable
import app.function.Predicate
import app.ibuconfig.IbuConfig
import app.initconfig.InitConfig2
import app.ink.handwriting.ForwardingCallback
import app.keyboard.KeyboardLayoutListener
import app.log.Logger2
import chat.paging.PagingSourceFactory
import java.io.BufferedReader
import java.io.FileReader
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.util.AbstractCollection
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import org.json.JSONException
import org.json.JSONObject

object AppUtils {


    /**
     * Cached Application; setApplication keeps the lifecycle tracker registered on whichever
     * instance is stored here.
     */
    @JvmField
    var application: Application? = null
    @JvmField
    var appContext: Context? = null
    @JvmField
    var prefs: SharedPreferences? = null
    @JvmField
    var flag: Boolean? = null


    /**
     * Logs at debug level under TransportRuntime.<tag>, with arg as the single format argument, so
     * format "id=%s" with arg 7 logs "id=7".
     */
    fun logFormat(arg: Any?, tag: String, format: String) {
        Log.d("TransportRuntime.$tag", String.format(format, arg))
    }

    /**
     * Returns the cached instance, or invokes ActivityThread.getApplication reflectively on the
     * object ActivityLifecycleTracker supplies and caches the result; throws NullPointerException
     * when nothing is found. The process name resolved afterwards, from /proc, then
     * ActivityManager, then reflective fields, feeds only the success log.
     */
    fun getApplication(): Application {
        if (AppUtils.application != null) return AppUtils.application!!
        var appApp: Application? = null
        try {
            val clazz = Class.forName("android.app.ActivityThread")
            val currentActivityThread = ActivityLifecycleTracker.getActivityThread()
            if (currentActivityThread != null) {
                val method = clazz.getMethod("getApplication")
                val app = method.invoke(currentActivityThread)
                if (app != null) {
                    appApp = app as Application?
                }
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
        setApplication(appApp)
        if (AppUtils.application == null) throw NullPointerException("reflect failed.")
        var processName: String? = ""
        try {
            val pid = android.os.Process.myPid()
            // cmdline ends in NUL bytes, which the trim predicate strips because NUL sorts below
            // space.
            val buffer = BufferedReader(FileReader("/proc/$pid/cmdline"))
            processName = buffer.readLine().trim { it <= ' ' }
            buffer.close()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        if (TextUtils.isEmpty(processName)) {
            run getProcessName@{
                try {
                    // getApplication returns the now-cached instance immediately here, so this
                    // call does not recurse.
                    val activityManager = getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    val runningAppProcesses = activityManager?.runningAppProcesses

                    if (runningAppProcesses == null || runningAppProcesses.size == 0) return@getProcessName

                    val mProcessPID = android.os.Process.myPid()

                    runningAppProcesses?.forEach {
                        if (it.pid == mProcessPID) {
                            processName = it.processName

                            if (processName != null) return@getProcessName
                        }
                    }
                } catch (ignored: Exception) {
                }
                // Reached when no running process matched or the lookup threw, so the reflective
                // fallback below runs.
                processName = ""
            }

            if (TextUtils.isEmpty(processName)) {
                try {
                    val application = getApplication()
                    val field = application.javaClass.getField("mLoadedApk")
                    field.isAccessible = true
                    val loadedApk = field[application]
                    val activityThreadField = loadedApk!!.javaClass.getDeclaredField("mActivityThread")
                    activityThreadField.isAccessible = true
                    val activityThread = activityThreadField[loadedApk]
                    processName = activityThread!!.javaClass.getDeclaredMethod("getProcessName").invoke(activityThread) as String?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        Log.i("Utils", "$processName reflect app success.")
        return AppUtils.application!!
    }

    /**
     * Null is logged and ignored. The first app is stored, registered with the lifecycle tracker
     * and triggers one TaskRunnable; the same app again is a no-op; a different app takes over the
     * tracker after its activity list is cleared.
     */
    fun setApplication(app: Application?) {
        if (app == null) {
            Log.e("Utils", "app is null.")
            return
        }

        if (AppUtils.application == null) {
            AppUtils.application = app
            //注册activity的生命周期回调
            app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.instance)
            val runnable = TaskRunnable()
            val mapSynpb = ExecutorRegistry.executors
            var exec: ExecutorService
            // The executor lives in ExecutorRegistry.executors under keys -2 then 5 and is created
            // when either level is missing; holding the registry lock means concurrent callers
            // share one executor rather than each creating one.
            synchronized(mapSynpb) {
                val mapXxx = mapSynpb[-2]
                if (mapXxx == null) {
                    exec = ExecutorFactory.create()
                    val mapYyy = ConcurrentHashMap<Int, Any>()
                    val sceneYyy = exec
                    mapYyy[5] = sceneYyy
                    mapSynpb[-2] = mapYyy
                } else {
                    val mapYyy = mapXxx
                    var sceneYyy = mapYyy[5] as ExecutorService?
                    if (sceneYyy == null) {
                        sceneYyy = ExecutorFactory.create()

                        mapYyy[5] = sceneYyy
                    }
                    exec = sceneYyy
                }
            }
            exec.execute(runnable)
            return
        }

        if (AppUtils.application == app) {
            //若Application未发生更换则无需做处理
            return
        }

        //设置监听
        val locals = ActivityLifecycleTracker.instance
        locals.activities.clear()
        AppUtils.application!!.unregisterActivityLifecycleCallbacks(locals)
        AppUtils.application = app
        AppUtils.application!!.registerActivityLifecycleCallbacks(locals)
    }

    /**
     * True when v and flag share a set bit: v = 6 with flag = 4 gives true, with flag = 1 gives
     * false.
     */
    fun hasFlag(v: Int, flag: Int): Boolean {
        return (v and flag) != 0
    }

    /**
     * Loads 10 items first and per page, fetching ahead when 1 item from the end; cachedIn shares
     * loaded pages among collectors until scope is cancelled.
     */
    fun createPagingFlow(id: Int, scope: CoroutineScope): Flow<PagingData<*>> {
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                initialLoadSize = 10
            ),
            pagingSourceFactory = PagingSourceFactory(id)
        ).flow.cachedIn(scope)
    }

    /**
     * Walks downward so removals never shift indexes still to visit. Above i2 only items the
     * predicate accepts are removed; all of [i, i2) is removed; the item at i2 stays. With size 6,
     * i = 1, i2 = 3: indexes 5 and 4 are tested, then 2 and 1 are removed.
     */
    fun removeInRange(mEmojiTab: MutableList<Any>, mEmojiTab2: Predicate, i: Int, i2: Int) {
        for (i3 in mEmojiTab.size - 1 downTo i2 + 1) {
            if (mEmojiTab2.apply(mEmojiTab[i3])) {
                mEmojiTab.removeAt(i3)
            }
        }
        for (i4 in i2 - 1 downTo i) {
            mEmojiTab.removeAt(i4)
        }
    }

    /**
     * An empty collection yields errorMsg itself as the result.
     */
    fun firstOrDefault(collection: AbstractCollection<*>, errorMsg: String): Any? {
        val it = collection.iterator()
        return if (it.hasNext()) {
            it.next()
        } else errorMsg
    }

    /**
     * Empty input throws NoSuchElementException on both paths: from the explicit check for lists,
     * from the first next() otherwise.
     */
    fun lastElement(iterable: Iterable<Any>): Any? {
        if (iterable is List<*>) {
            val list = iterable as List<*>
            if (list.isEmpty()) throw NoSuchElementException()
            return list[list.size - 1]
        }
        val iterator = iterable.iterator()
        var next: Any?
        do {
            next = iterator.next()
        } while (iterator.hasNext())
        return next
    }

    /**
     * Opens the private report_ad_counter file once and reuses it afterwards.
     */
    fun getPrefs(): SharedPreferences {
        val context = AppContext.appContext
        if (prefs == null) {
            prefs = context.getSharedPreferences("report_ad_counter", Context.MODE_PRIVATE)
        }
        return prefs!!
    }

    /**
     * Keys are the prefix plus id; missing entries read as 0 here and as false in
     * hasEventHappened.
     */
    fun getEventCount(id: String): Int {
        return getPrefs().getInt("key_event_count_$id", 0)
    }

    fun hasEventHappened(id: String): Boolean {
        return getPrefs().getBoolean("key_event_happened_$id", false)
    }

    /**
     * Baseline hidden height, replaced whenever a measurement fits within the system bars.
     */
    @JvmField
    var lastInvisibleHeight: Int = 0

    /**
     * 获取DecorView不可见区域高度
     */
    fun getDecorViewInvisibleHeight(window: Window?): Int {
        if (window == null) {
            return 0
        }
        val decorView = window.decorView
        val outRect = Rect()
        decorView.getWindowVisibleDisplayFrame(outRect)
        Log.d("ZooKeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.bottom - outRect.bottom))
        // delta is how far the decor bottom sits below the visible frame bottom.
        val delta = Math.abs(decorView.bottom - outRect.bottom)
        val insets = ViewCompat.getRootWindowInsets(decorView)
        val navigationBarHeight = if (insets == null) {
            0
        } else {
            insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars()).let { abs(it.bottom - it.top) }
        }
        var statusBarHeight = 0
        val resourceId = decorView.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            statusBarHeight = decorView.context.resources.getDimensionPixelSize(resourceId)
        }
        // A gap within navigation plus status bar height counts as no keyboard and becomes the
        // baseline; larger gaps are returned net of it. With bars 48 + 24: delta 48 stores 48 and
        // returns 0, then delta 800 returns 752.
        if (delta <= navigationBarHeight + statusBarHeight) {
            lastInvisibleHeight = delta
            return 0
        } else {
            return delta - lastInvisibleHeight
        }
    }

    /**
     * 添加Activity界面布局发生改变的监听
     */
    fun addKeyboardListener(window: Window?, source: ForwardingCallback) {
        if (window == null) {
            return
        }
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView = window.findViewById(android.R.id.content) as FrameLayout
        // Height measured now, handed to KeyboardLayoutListener as its starting value in a
        // one-element array.
        val decorViewInvisibleHeightPre = IntArray(1).also { heightArray ->
            heightArray[0] = getDecorViewInvisibleHeight(window)
        }
        KeyboardLayoutListener(window, decorViewInvisibleHeightPre, source).let { layoutListener ->
            contentView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            // Stored under tag -8 so removeKeyboardListener can find and unregister it.
            contentView.setTag(-8, layoutListener)
        }
    }

    /**
     * 移除Activity界面布局发生改变的监听
     */
    fun removeKeyboardListener(window: Window?) {
        if (window == null) {
            return
        }
        if (window.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView = window.findViewById(android.R.id.content) as FrameLayout
        // A missing tag or a value that is not a layout listener leaves the observer untouched.
        val listener = contentView.getTag(-8)
        if (listener is ViewTreeObserver.OnGlobalLayoutListener) {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    /**
     * Checks that n is non-negative and every buffer has n bytes left, then XORs with relative get
     * and put, advancing all three positions by n; 0x0F xor 0xF0 writes 0xFF.
     */
    fun xorBuffers(out: ByteBuffer, b1: ByteBuffer, b2: ByteBuffer, n: Int) {
        if (n < 0 || b1.remaining() < n || b2.remaining() < n || out.remaining() < n) {
            throw IllegalArgumentException("That combination of buffers, offsets " +
                    "and length to xor result in out-of-bond accesses.")
        }
        for (i in 0 until n) {
            out.put((b1.get().toInt() xor b2.get().toInt()).toByte())
        }
    }

    /**
     * min is tested first: clampInt(15, 0, 10) = 10, clampInt(-3, 0, 10) = 0, and if min > max any
     * x below min still gives min.
     */
    fun clampInt(x: Int, min: Int, max: Int): Int {
        return if (x < min) {
            min
        } else {
            if (x > max) max else x
        }
    }

    fun clampLong(x: Long, min: Long, max: Long): Long {
        return if (x < min) {
            min
        } else {
            if (x > max) max else x
        }
    }


    /**
     * Null or empty input gives an empty string; otherwise the exact quotient by 100: "1234" gives
     * 12.34, "5" gives 0.05, "100" gives 1. Non-numeric text throws NumberFormatException from
     * toLong.
     */
    fun centsToYuan(cents: String?):String {
        if (TextUtils.isEmpty(cents)) {
            return ""
        }
        return BigDecimal.valueOf(cents!!.toLong()).divide(BigDecimal(100)).toPlainString()
    }

    /**
     * Absent or empty JSON gives null, malformed JSON is logged and gives null, and missing result
     * or iss fields default to 0.
     */
    fun getIbuConfig(): IbuConfig? {
        val json = getPrefs().getString(PREF_KEY_IBU_CONFIG, null)
        if (TextUtils.isEmpty(json)) {
            return null
        } else {
            // 将JSON字符串转换为IbuConfig模型
            return try {
                val jsonObject = JSONObject(json)
                val config = IbuConfig()
                config.result = jsonObject.optInt("result", 0)
                config.iss = jsonObject.optInt("iss", 0)
                config
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
        }
    }

    // 常量：用于IBU配置本地存储的key
    private val PREF_KEY_IBU_CONFIG = "key_ibu_config"

    // 常量：用于初始化配置本地存储的key
    private val PREF_KEY_INIT_CONFIG = "key_init_config"

    /**
     * Same pattern for key_init_config, with the field mapping left to InitConfig2.fromJson.
     */
    fun getInitConfig(): InitConfig2? {
        val json = getPrefs().getString(PREF_KEY_INIT_CONFIG, null)
        if (TextUtils.isEmpty(json)) {
            return null
        }
        return try {
            val jsonObject = JSONObject(json)
            InitConfig2.fromJson(jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Pads the package name with 28 zeros and keeps the first 24 characters: a 10-character name
     * gains 14 zeros, and a name longer than 24 is cut. A failed package-name read is logged and
     * leaves only padding.
     */
    fun getAppKey(): String {
        val packageName = try {
            AppContext.appContext.packageName
        } catch (throwable: Throwable) {
            Logger2.e(throwable)
            ""
        }

        val pad = 24 // 结果截取为24位
        val paddingChar = '0' // 使用0作为填充字符
        val result = (packageName + paddingChar.toString().repeat(28)).take(pad)

        return result
    }

}
