// Library parts of telmenia.AndroidUtils kept out of the build: the Play-services/ML Kit Task base (its abstract members,
// awaitTask, createCompletedTask, getTaskResult, used only by the Tasks branches of TaskRunnableLibraryCopies), the
// device-info SDK's cached readers (getNetworkInfo, getConfigString, getCachedValue, getWifiInfo, getDeviceUuid), the ad
// SDK's creative parser (parseCreativeInfo), Guava's Lists.newArrayList and ExoPlayer's Cue size reset. The classes they
// name (tasks.DownloadTask, cache.CacheHelper, ads.CreativeInfo, appstate.SpanState ...) exist nowhere and nothing of
// the program calls these members.
package telmenia

import android.content.Context
import android.net.NetworkInfo
import android.net.wifi.WifiInfo
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import cache.CacheHelper
import cache.ContextCallable
import cache.InsertItemCallable
import appstate.SpanState
import analytics.AnalyticsContext
import strings.StringChecks
import tasks.CheckInFragment
import tasks.DownloadTask
import tasks.GuideChatViewHolder
import tasks.OnFailureListener
import tasks.OnSuccessListener
import tasks.PickerValueListener
import tasks.TaskContinuation
import ads.CreativeInfo
import config.FeatureConfig
import org.json.JSONObject
import tracking.Analytics
import checks.ArgumentChecks
import factories.ValueFactory
import com.bumptech.glide.JHD
import java.util.ArrayList
import java.util.Collections
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

abstract class AndroidUtilsLibraryCopies {

    abstract fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener): DownloadTask

    abstract fun addOnFailureListener(executor: Executor, listener: OnFailureListener): DownloadTask

    abstract fun getException(): Exception?

    abstract fun getResult(): Any?

    abstract fun isSuccessful(): Boolean

    abstract fun continueWith(continuation: TaskContinuation): DownloadTask

    companion object {

        @JvmStatic
        fun getNetworkInfo(context: Context?): NetworkInfo? {
            val appContext = context?.applicationContext
            val unit = TimeUnit.SECONDS
            return CacheHelper.getOrLoad(2, 10L, unit, ValueFactory(22), ContextCallable(appContext, 2), false,
                    10L, unit, null, false) as NetworkInfo?
        }

        /**
         * Returns the cloud UUID, or a random 16-byte hex id when none is available.
         */
        @JvmStatic
        fun getDeviceUuid(): String? {
            var cloudUUID: String? = null
            if (StringChecks.isEmpty(null)) {
                cloudUUID = JHD.f("ro.aliyun.clouduuid")
                if (TextUtils.isEmpty(cloudUUID)) {
                    cloudUUID = JHD.f("ro.sys.aliyun.clouduuid")
                }

                if (TextUtils.isEmpty(cloudUUID)) {
                    // Reset to empty first so that an exception from the reflective lookup still
                    // leaves a value the fallback below treats as missing.
                    cloudUUID = ""
                    try {
                        val cloudUUIDClazz = Class.forName("com.yunos.baseservice.clouduuid.CloudUUID")

                        val method = cloudUUIDClazz.getMethod("getCloudUUID")

                        // A static method, hence the null receiver; the returned value may itself
                        // be null.
                        cloudUUID = method.invoke(null) as String?

                    } catch (ex: Exception) {
                        // ignore.
                    }

                }
            }

            // Falls back to a generated id when every source above gave null or an empty string;
            // the empty string set before the reflective call makes a failed lookup land here too.
            if (StringChecks.isEmpty(cloudUUID)) {
                val unixtime = (System.currentTimeMillis() / 1000).toInt()
                // Truncated to Int, so only the low 32 bits of the nanosecond counter are kept.
                val nanotime = System.nanoTime().toInt()
                val r = Random()
                val random = r.nextInt()
                val random2 = Random().nextInt()

                // Layout: bytes 0-3 are seconds since the epoch, 4-7 the low 32 bits of nanoTime,
                // 8-11 and 12-15 two independent random ints.
                val bytes: ByteArray = ByteArray(16);
                System.arraycopy(ByteUtils.intToBytes(unixtime), 0, bytes, 0, 4);
                System.arraycopy(ByteUtils.intToBytes(nanotime), 0, bytes, 4, 4);
                System.arraycopy(ByteUtils.intToBytes(random), 0, bytes, 8, 4);
                System.arraycopy(ByteUtils.intToBytes(random2), 0, bytes, 12, 4);

                cloudUUID = ByteUtils.bytesToHex(bytes);

            }

            return cloudUUID
        }

        @JvmStatic
        fun parseCreativeInfo(json: JSONObject): CreativeInfo {
            // Without "ext" the app fields are null, while missing top-level keys come back from
            // optString as empty strings.
            val ext = json.optJSONObject("ext")
            val appName: String?
            val packageName: String?
            val packageUrl: String?
            if (ext != null) {
                appName = ext.optString("appname")
                packageName = ext.optString("pkg_name")
                packageUrl = ext.optString("pkgurl")
            } else {
                appName = null
                packageName = null
                packageUrl = null
            }
            val corporationName = json.optString("corporation_name")
            val text = json.optString("txt")
            val description = json.optString("desc")
            val image2 = json.optString("img2")
            val image = json.optString("img")
            val video = json.optString("video")
            val redirectUrl = json.optString("rl")
            val invokeUrl = json.optString("customized_invoke_url")
            return CreativeInfo(corporationName, text, description, image2, appName, packageName, packageUrl, image,
                    null, video, redirectUrl, invokeUrl, null)
        }

        /**
         * Blocks until the task completes and returns its result.
         */
        @JvmStatic
        @Throws(InterruptedException::class, ExecutionException::class)
        fun awaitTask(task: DownloadTask): Any? {
            val looper = Looper.getMainLooper()
            val myLooper = Looper.myLooper()
            // The latch wait below would block the main looper, so the main thread is refused
            // outright.
            if (looper == myLooper) {
                throw IllegalStateException("Must not be called on the main application thread")
            }
            // The completed flag is read under the task's lock so the fast path sees a consistent
            // value.
            val completed = synchronized(task.lock) {
                task.completed
            }
            if (completed) {
                return getTaskResult(task)
            }

            val NEUT = PickerValueListener()
            val executor = GuideChatViewHolder.executor

            // The same listener is added for both outcomes, and its latch is what the wait below
            // blocks on.
            task.addOnFailureListener(executor, NEUT)
            task.addOnSuccessListener(executor, NEUT)

            val TaskConfig = CheckInFragment(executor, NEUT)
            task.queue.enqueue(TaskConfig)
            task.dispatch()
            (NEUT.latch as CountDownLatch).await()
            // Reached only after the latch opens; failure or cancellation surfaces here as an
            // exception.
            return getTaskResult(task)
        }

        @JvmStatic
        fun getConfigString(analysticsBundle: AnalyticsContext?, context: Context?): String? {
            // A disabled feature yields an empty string rather than null.
            if (!FeatureConfig.getInstance().enabled) {
                return ""
            }
            val appContext = context?.applicationContext
            return CacheHelper.getOrLoad(1, 1L, TimeUnit.DAYS, ValueFactory(21), ContextCallable(appContext, 1), true,
                    200L, TimeUnit.MILLISECONDS, analysticsBundle, true) as String?
        }

        @JvmStatic
        fun getCachedValue(filterValue: AnalyticsContext?, context: Context?): String? {
            val appContext = context?.applicationContext
            return CacheHelper.getOrLoad(3, 1L, TimeUnit.DAYS, ValueFactory(23),
                    InsertItemCallable(0, appContext, filterValue), true, 3L, TimeUnit.SECONDS, filterValue,
                    false) as String?
        }

        @JvmStatic
        fun getWifiInfo(analysticsBundle: AnalyticsContext?, context: Context?): WifiInfo? {
            val appContext = context?.applicationContext
            val unit = TimeUnit.SECONDS
            return CacheHelper.getOrLoad(5, 10L, unit, ValueFactory(25), ContextCallable(appContext, 0), false,
                    10L, unit, analysticsBundle, false) as WifiInfo?
        }

        @JvmStatic
        fun createCompletedTask(result: Any?): DownloadTask {
            val task = DownloadTask()
            task.setResult(result)
            return task
        }

        @JvmStatic
        fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
            val capacity = elements.size
            ArgumentChecks.checkNonNegative(capacity, "arraySize")
            // Capacity is the size plus 5 plus a tenth, computed in Long before clampToInt; 20
            // elements give 20 + 5 + 2 = 27.
            val list = ArrayList<Any?>(Analytics.clampToInt(capacity + 5L + capacity / 10))
            Collections.addAll(list, *elements)
            return list
        }

        /**
         * Clears the text size and removes embedded size spans from the text.
         */
        @JvmStatic
        fun resetTextSizeSpans(state: SpanState) {
            // -Float.MAX_VALUE marks an unset scale, the same sentinel scaleValue passes through;
            // Int.MIN_VALUE likewise marks maxLines as unset.
            state.textScale = -Float.MAX_VALUE
            state.maxLines = Int.MIN_VALUE

            state.text.let {
                if (it is Spanned) {
                    // Read-only Spanned text is copied into a SpannableString so its spans can be
                    // removed; plain text without spans is left untouched.
                    if (it !is Spannable) {
                        state.text = SpannableString.valueOf(it)
                    }
                    val spannable = state.text as Spannable
                    val dest: Array<out Any> = spannable.getSpans<Any>(0, spannable.length, Any::class.java)
                    for (span in dest) {
                        if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                            spannable.removeSpan(span)
                        }
                    }
                }
            }
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun getTaskResult(task: DownloadTask): Any? {
            when {
                // Success is checked before cancellation; anything else is reported as the task's
                // stored exception wrapped in ExecutionException.
                task.isSuccessful() -> {
                    return task.getResult()
                }
                task.isCanceled -> {
                    throw CancellationException("Task is already canceled")
                }
                else -> {
                    throw ExecutionException(task.getException())
                }
            }
        }
    }
}
