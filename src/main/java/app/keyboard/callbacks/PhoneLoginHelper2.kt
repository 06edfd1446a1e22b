/*
 * Combines several SDK callback roles in one object, whose behaviour is picked by the variant
 * field. The phone-login token callbacks only log, except that variant 19 parses the success
 * payload and may start a background task. handleResponse turns an app-status reply into a process
 * exit, a thrown error or a deferred switch task. logPretty prints HTTP log bodies line by line.
 * The render-layer and status methods do nothing, and withScale and withEnabled return the same
 * instance.
 */
package app.keyboard.callbacks

import android.graphics.Canvas

import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import com.lanvovio.input.infra.network.RequestHelper

import analytics.report.ReportLog

import app.callbacks.SwitchRunnable

import render.RenderLayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope

import kotlin.system.exitProcess

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import sdk.report.ReportManager
import sdk.report.ResponseHandler
import sdk.report.ResultCallback

import common.LogUtils
import common.SuspendBlock

import lorderen.CoroutineLauncher

class PhoneLoginHelper2 : ResultCallback<Any?>, ResponseHandler, RenderLayer, TokenResultListener,
    PreLoginResultListener {
    override fun onStatusChanged(i: Int) {
    }

    override fun onResult(result: Any?) {
        // The non-null cast makes a null or non-JSONObject result throw before anything is logged.
        ReportLog.logJson("AppLogReporter", "retry fail,", result as JSONObject)
    }

    override fun onCancel() {
    }

    override fun withScale(d: Float): RenderLayer {
        return this
    }

    override fun withEnabled(enabled: Boolean): RenderLayer {
        return this
    }

    override fun destroy() {
    }

    override fun draw(canvas: Canvas): Boolean {
        return true
    }

    /**
     * 预加载号码成功回调；variant 为 19 时为检查环境成功的回调。
     *
     * @param s 回调数据
     */
    override fun onTokenSuccess(s: String) {
        when (variant) {
            // Variant 19 can only come from the one-argument constructor, because the two-argument
            // one maps 19 to 0.
            19 -> {

                try {
                    LogUtils.log("初始化时检查环境成功 checkEnvAvailable true：$s")
                    val tokenRet = TokenRet.fromJson(s)
                    // Only result code 600024 starts the IO coroutine. Any other code just logs,
                    // and a parse error is caught and printed.
                    if ("600024" == tokenRet.code) {
                        CoroutineLauncher.launch(GlobalScope, Dispatchers.IO, null, SuspendBlock(2, null), 2)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                LogUtils.logWithTag("PhoneLoginHelper", "预取号成功: $s")
            }
        }

    }

    /**
     * 预加载号码失败回调
     */
    override fun onTokenFailed(code: String, msg: String) {
        LogUtils.logWithTag("PhoneLoginHelper", "预取号失败(不影响之后正确取号)：, $msg")


    }

    /**
     * checkEnvAvailable 失败的回调
     */
    override fun onTokenFailed(s: String) {
        LogUtils.logWithTag("PhoneLoginHelper", "初始化时检查环境失败 checkEnvAvailable false：" + s)
    }

    constructor(variant: Int) {
        this.variant = variant
    }

    // 第二个参数未使用；未知的类型值归为 0
    constructor(variant: Int, marker: Int) : this(
        if (variant in 1..13 || variant in 22..24) {
            variant
        } else {
            0
        }
    )

    @JvmField
    var variant = 0

    fun getHttpClient(): OkHttpClient {
        return RequestHelper.apiVersion.acquire()
    }

    override fun handleResponse(response: JSONObject) {
        val ret = response.optInt("ret")
        // A missing ret reads as 0 through optInt, so that reply is ignored like any other non-200
        // reply. A missing data object also ends processing here.
        if (ret != 200) {
            return
        }
        val data: JSONObject = response.optJSONObject("data") ?: return

        // 优先交给用户回调处理
        val callback = ReportManager.config?.callback
        // When the configured callback reports that it handled the data, the default type handling
        // below is skipped.
        if (callback != null && callback.handleAppStatus(data)) {
            return // 用户已处理
        }

        // 默认处理逻辑
        val type = data.optInt("type", 0)
        val tracker = ReportManager.activityTracker

        // Types other than 1, 2 and 3, including the default 0, do nothing.
        when (type) {
            1 -> {
                // 关闭所有页面，强制退出APP
                tracker?.finishAllActivities()
                exitProcess(0)
            }

            2 -> {
                tracker?.finishAllActivities()
                // The exception leaves handleResponse only after all activities have been
                // finished.
                throw IllegalStateException("app not support")
            }

            3 -> {
                if (tracker != null) {
                    val delayedTask = SwitchRunnable(data)
                    val classes = ReportManager.config?.activityClasses ?: arrayListOf()
                    // An empty or absent class list means no restriction, so the task runs at
                    // once.
                    if (classes.isNotEmpty()) {
                        val lastActivity: Class<*>? = tracker.lastActivityClass

                        // 最后一个Activity不在配置列表中时，先挂起任务
                        if (lastActivity == null || !classes.contains(lastActivity)) {
                            // The task is stored on the tracker instead of run, for example when
                            // no last activity has been recorded.
                            tracker.pendingTask = delayedTask
                        } else {
                            delayedTask.run()
                        }
                    } else {
                        delayedTask.run()
                    }
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun logPretty(level: HttpLoggingInterceptor.Level, message: String) {
            when (level) {
                // Only BODY messages are gated by the log switch and reformatted. Every other
                // level is logged as it is, even when the switch is off.
                HttpLoggingInterceptor.Level.BODY -> {
                    val logSwitch = LogUtils.logEnabled.value
                    if (!logSwitch) return
                    // 打印请求体内容
                    var formattedBody = message
                    try {
                        // A message that starts with { or [ is parsed and reindented by 4 spaces.
                        // If parsing fails, formattedBody keeps the original text it was already
                        // set to.
                        formattedBody = if (message.startsWith("{")) {
                            // 尝试格式化为JSON
                            val json = JSONObject(message)
                            json.toString(4) // 使用4个空格缩进
                        } else if (message.startsWith("[")) {
                            // 尝试格式化为JSON数组
                            val jsonArray = JSONArray(message)
                            jsonArray.toString(4) // 使用4个空格缩进
                        } else {
                            message
                        }
                    } catch (_: JSONException) {
                        // 如果解析失败，保持原始消息
                    }
                    // The separator is compiled as a regular expression, so any special characters
                    // in it act as regex syntax.
                    val sliceAt = { value: String, separator: String ->
                        val separatorRegex = Regex(separator)
                        val slices = separatorRegex.split(value, 0)
                        slices
                    }

                    // HTTP请求日志
                    val parts = sliceAt(formattedBody, LogUtils.LINE_SEPARATOR)

                    // Regex.split with limit 0 keeps trailing empty strings, so they are dropped
                    // here and no blank lines are logged at the end.
                    parts.dropLastWhile { it.isEmpty() }.forEach { part ->
                        LogUtils.log(part)
                    }
                }

                else -> {
                    LogUtils.log(message)
                }
            }


        }
    }
}
