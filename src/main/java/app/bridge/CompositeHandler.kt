/*
 * Adapts one stored object to many callback and provider interfaces, and each method casts
 * `target` to the type that its own interface needs. Some groups of methods work together. The
 * timing methods fan out to an array of `ScrollBinding`s and take the earliest result.
 * `obtain`/`release` run a small `KeyLock` pool. `writeToFile` copies a stream to a file with a
 * pooled buffer. `onTokenSuccess`/`onTokenFailed` drive the one-key login flow through the shared
 * `OneKeyLoginState`. The remaining overrides report device ids, schedule stored transport work,
 * or forward analytics values.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log

import com.alipay.sdk.app.AuthTask
import com.bumptech.glide.load.data.DataRewinder
import com.bytedance.sdk.openadsdk.api.plugin.ey_2
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import actions.ActivityAction

import analytics.report.BehaviorReporter
import analytics.EventPayload
import analytics.ReportResult
import analytics.ValueType

import api.PhoneLoginApi

import behavior.BehaviorConfig
import behavior.BehaviorStore
import behavior.ReportCallback

import cache.KeyLock

import callback.LoginCallbackHandler

import cancel.CancelCallback

import converter.ByteConverter

import kotlinx.coroutines.MainScope

import device.DeviceInfo
import device.DeviceRegistry

import kotlinx.coroutines.Dispatchers

import encode.DataEncoder
import encode.DecodeOptions

import event.EventBuilder

import events.ClientListener

import flags.FlagValue

import forwarding.EventForwarder

import handlers.RequestErrorHandler

import identity.OaidResult

import ids.IdGenerator

import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList

import listeners.ListenerRecord

import logging.LogTask

import loginflow.LoginLog
import loginflow.LoginSuccessAction
import loginflow.OneKeyLoginCall
import loginflow.RequestBlock

import model.LoggedEvent

import oaid.OaidProvider

import onekey.OneKeyLoginState

import org.json.JSONObject

import pair.IntPair

import pool.BufferPool

import request.RequestCallbacks

import scheduling.WorkInitializer
import scheduling.WorkScheduler

import scroll.ScrollBinding

import sdk.SdkHolder

import seeking.SeekResult

import status.AdStatusListener

import analytics.AnalyticsEvent as GuideStep

import storage.ContextRowReader
import storage.DatabaseHelper

import support.SupportCheck

import sync.CriticalSection

import lorderen.CoroutineLauncher as Launcher

import timeline.TimeMapping

import tracking.Analytics as EventTracker

import transport.TransportContext

import util.ValueConsumer

/**
 * Wraps a single [target] object; which of the implemented interfaces is meaningful depends on
 * what the target holds.
 */
@Suppress("UNCHECKED_CAST")
class CompositeHandler : TimeMapping, OaidProvider, DataEncoder,
    DataRewinder<ByteBuffer>, ByteConverter,
    CancelCallback, AdStatusListener,
    ScrollBinding, CriticalSection, ValueConsumer,
    ReportCallback, TokenResultListener {
    /**
     * Its runtime type is fixed by the constructor used, and every method casts it without
     * checking, so calling a method meant for another kind of target throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor()

    // 7 holds an int pair, 15 a listener list, anything else a lock pool
    constructor(i: Int) {
        // The lock-pool deque starts empty, so the first `obtain()` on it builds a fresh `KeyLock`
        // instead of reusing one.
        target = if (i != 7) {
            if (i != 15) {
                ArrayDeque<KeyLock>()
            } else {
                CopyOnWriteArrayList<ListenerRecord>()
            }
        } else {
            IntPair(1, 0)
        }
    }

    constructor(target: Any?) {
        this.target = target
    }

    constructor(context: Context) {
        target = ey_2.ey(context, "npth", 0)
    }

    override fun reset() {
        // reading the holder makes sure it has been initialized
        SdkHolder.state
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun cleanup() {
    }

    override fun getPosition(): Long {
        return 0
    }

    /**
     * Takes the minimum over all bindings and skips any that report Long.MIN_VALUE, which acts as
     * "no event". For example, bindings reporting 500, MIN_VALUE and 200 give 200. An empty array,
     * or one where every binding reports MIN_VALUE, returns MIN_VALUE.
     */
    override fun getMinNextEventTime(): Long {
        var scrollBindings = target as Array<ScrollBinding>
        var minStartTime = Long.MAX_VALUE

        for (scrollBinding in scrollBindings) {
            val nextEventTime = scrollBinding.getMinNextEventTime()
            if (nextEventTime != Long.MIN_VALUE) {
                minStartTime = minOf(minStartTime, nextEventTime)
            }
        }

        return if (minStartTime == Long.MAX_VALUE) Long.MIN_VALUE else minStartTime
    }

    override fun getRatio(timeUs: Long, speed: Long): Long {
        return 1
    }

    override fun seekTo(timeUs: Long) {
        for (scrollBinding in target as Array<ScrollBinding>) {
            scrollBinding.seekTo(timeUs)
        }
    }

    /**
     * The poll runs under the queue's own monitor, so it cannot race with `release`. An empty
     * queue yields null, and a new `KeyLock` is made instead.
     */
    fun obtain(): KeyLock {
        val keyLock = synchronized(target as Queue<KeyLock>, {
            (target as Queue<KeyLock>).poll()
        })

        return keyLock ?: KeyLock()
    }

    /**
     * The pool is capped: a lock is queued only while fewer than 10 are held, and any extra lock
     * is simply dropped for garbage collection.
     */
    fun release(keyLock: KeyLock) {
        synchronized(target as Queue<KeyLock>, {
            if ((target as Queue<KeyLock>).size < 10) {
                (target as Queue<KeyLock>).offer(keyLock)
            }
        })
    }

    /**
     * Iterating a CopyOnWriteArrayList walks a snapshot, so removing inside the loop does not
     * throw. Records match by identity, and every match is flagged `removed` before it is dropped
     * from the list.
     */
    fun removeListener(listener: ClientListener?) {
        for (client in target as CopyOnWriteArrayList<ListenerRecord>) {
            if (client.listener === listener) {
                client.removed = true
                (target as CopyOnWriteArrayList<ListenerRecord>).remove(client)
            }
        }
    }

    /**
     * When the registry's id is null, empty or "0", the id stored under "device_id" in the
     * preferences is used instead, which is itself "0" if no id was stored there.
     */
    fun getDeviceId(): String? {
        val deviceId: String? = (DeviceRegistry.instance.provider as DeviceInfo).deviceId()

        if (TextUtils.isEmpty(deviceId) || "0" == deviceId) {
            return (target as SharedPreferences).getString("device_id", "0")
        }
        return deviceId
    }

    /**
     * Queries the content provider with "oaid" as the selection argument and reads column "value"
     * from the first row. A null cursor, or any throwable (which is printed), yields null. A
     * missing column or closed cursor still returns a result whose id is null. The cursor is
     * closed in every path.
     */
    override fun getOaid(context: Context): OaidResult? {
        val pDeviceIdentityUri = Uri.parse("content://com.meizu.flyme.openidsdk/")
        val contentResolver = context.contentResolver
        var cursor: Cursor? = null
        try {
            cursor = contentResolver.query(pDeviceIdentityUri,
                null,
                null,
                arrayOf("oaid"),
                null)
            if (cursor == null) {
                return null
            }
            val oaid = OaidResult(1)

            var oaidValue: String? = null
            if (!cursor.isClosed) {
                cursor.moveToFirst()
                val oaidIndex = cursor.getColumnIndex("value")
                if (oaidIndex >= 0) {
                    oaidValue = cursor.getString(oaidIndex)
                }
            }
            oaid.id = oaidValue
            return oaid
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            cursor?.close()
        }
        return null
    }

    override fun isSupported(context: Context?): Boolean {
        // A null context returns false without calling the check.
        return context != null && (target as SupportCheck).check(context) as Boolean
    }

    override fun getOffset(timeUs: Long): Long {
        return 0
    }

    override fun getDelta(timeUs: Long, duration: Long): Long {
        return 0
    }

    /**
     * Uses the same folding rule as `getMinNextEventTime`, but over each binding's
     * `getNextEventTime`.
     */
    override fun getNextEventTime(): Long {
        var scrollBindings = target as Array<ScrollBinding>
        var minStartTime = Long.MAX_VALUE

        for (scrollBinding in scrollBindings) {
            val nextEventTime = scrollBinding.getNextEventTime()
            if (nextEventTime != Long.MIN_VALUE) {
                minStartTime = minOf(minStartTime, nextEventTime)
            }
        }

        return if (minStartTime == Long.MAX_VALUE) Long.MIN_VALUE else minStartTime
    }

    /**
     * Ignores both arguments and always returns this fixed constant.
     */
    override fun peekTime(timeUs: Long, duration: Long): Long {
        return -9223372036854775807L
    }

    override fun getSampleStream(timeUs: Long): SeekResult {
        return target as SeekResult
    }

    /**
     * Only the position is reset, and the limit stays as it was, so callers re-read the same bytes
     * from the start.
     */
    override fun rewindAndGet(): ByteBuffer {
        (target as ByteBuffer).position(0)
        return (target as ByteBuffer)
    }

    override fun isLoading(): Boolean {
        SdkHolder.state
        return false
    }

    override fun getPadding(timeUs: Long, duration: Long): Long {
        return 0
    }

    override fun getRemaining(timeUs: Long): Long {
        return 1
    }

    /**
     * Repeats rounds until no binding advances. In each round it advances every binding whose next
     * time equals the current earliest time or is already at or before `timeUs`. For example, with
     * bindings at 100 and 300 and `timeUs` 250, only the first advances, and rounds continue while
     * it keeps reporting progress. The result is true if any round advanced anything.
     */
    override fun advanceTo(timeUs: Long): Boolean {
        var prepare = false
        var advancing: Boolean
        do {
            val nextEventTime = getNextEventTime()
            if (nextEventTime == Long.MIN_VALUE) {
                return prepare
            }
            advancing = false
            for (scrollBinding in target as Array<ScrollBinding>) {
                val syncNextTime = scrollBinding.getNextEventTime()
                if (syncNextTime == nextEventTime || (syncNextTime != Long.MIN_VALUE && syncNextTime <= timeUs)) {
                    advancing = advancing or scrollBinding.advanceTo(timeUs)
                }
            }
            prepare = prepare or advancing
        } while (advancing)

        return prepare
    }

    override fun getSeekPosition(timeUs: Long, duration: Long): Long {
        return duration
    }

    override fun isEnded(): Boolean {
        return false
    }

    /**
     * Returns true at the first binding with pending data. An empty array gives false.
     */
    override fun hasPendingData(): Boolean {
        for (scrollBinding in target as Array<ScrollBinding>) {
            if (scrollBinding.hasPendingData()) {
                return true
            }
        }
        return false
    }

    /**
     * Matches the stream type produced by `toInputStream`.
     */
    override fun getDataClass(): Class<*> {
        return java.io.InputStream::class.java
    }

    /**
     * Clears the enabled flag before saving the target's list under "behavior_event", and then
     * restarts the reporter so that it picks up the stored events.
     */
    override fun reportBehavior(jsonObject: JSONObject?) {
        BehaviorReporter.enabled = false
        BehaviorStore.getInstance(BehaviorConfig.context).save("behavior_event", target
                as List<JSONObject>)

        BehaviorReporter.start()
    }

    /**
     * The argument is unused: the poll task is always reposted on the reporter's handler after
     * 30,000 ms.
     */
    override fun scheduleRetry(i: Int) {
        BehaviorReporter.enabled = false
        BehaviorReporter.handler.postDelayed(BehaviorReporter.pollTask, (30 * 1000).toLong())
    }

    override fun toInputStream(bs: ByteArray): java.io.InputStream {
        return ByteArrayInputStream(bs)
    }

    /**
     * Borrows a 65,536-byte array from the pool and copies until `read` returns -1. Success is set
     * only after the first close finishes without an IOException. The `finally` block closes again
     * and ignores any error from that second close. It also always returns the buffer to the pool,
     * whether or not the copy succeeded.
     */
    override fun writeToFile(o: Any?, file: java.io.File, options: DecodeOptions): Boolean {
        val data = o as java.io.InputStream
        @Suppress("UNCHECKED_CAST")
        val buffer = (target as BufferPool)
            .get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var os: java.io.OutputStream? = null
        try {
            os = java.io.FileOutputStream(file)
            var len: Int
            while ((data.read(buffer).also { len = it }) != -1) {
                os.write(buffer, 0, len)
            }
            os.close()
            success = true
        } catch (e: java.io.IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            os?.let {
                try {
                    it.close()
                } catch (e: java.io.IOException) {
                    // Do nothing.
                }
            }
            (target as BufferPool).put(buffer)
        }
        return success
    }

    /**
     * Reads, inside one transaction, each distinct transport context that has at least one row in
     * `events`. Scheduling happens only after `endTransaction`, so no scheduler call runs while
     * the transaction is open. Each context is scheduled with attempt 1 and `false`.
     */
    override fun execute(): Any? {
        val initializer = target as WorkInitializer
        val db = (initializer.store as DatabaseHelper).getDb()
        val contextProviders: List<TransportContext>

        db.beginTransaction()
        try {
            val c = db.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf<String>())
            contextProviders = DatabaseHelper.tryWithCursor(c, ContextRowReader.instance) as List<TransportContext>
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }

        for (contextProvider in contextProviders) {
            (initializer.scheduler as WorkScheduler).schedule(contextProvider, 1, false)
        }
        return null
    }

    /**
     * The result's value must be a Boolean. It is wrapped as a CUSTOM flag value. The logger's
     * session id is used when present, and otherwise an id is generated from the app context. The
     * log task then runs on the background executor.
     */
    override fun reportEvent(result: ReportResult) {
        val eventHandler = target as EventForwarder

        val enabled = result.getValue() as Boolean
        val eventBuilder = EventBuilder()
        val flagValue = FlagValue(4)
        flagValue.type = ValueType.CUSTOM
        flagValue.value = enabled
        eventBuilder.payload = EventPayload(flagValue)
        val event = LoggedEvent(eventBuilder)
        val logger = eventHandler.logger
        val sessionId = logger.sessionId
        val id = if (sessionId.isPresent()) sessionId.get() as String else IdGenerator.instance.generate(logger.appContext)
        BackgroundExecutor.INSTANCE.execute(LogTask(logger, event, id))
    }

    /**
     * The loading dialog is always dismissed first. Code "600001" marks the auth page as shown and
     * tracks the show step, but only when a callback is set. Code "600000" stores the token and,
     * when a Retrofit service exists, launches the login request. The request runs on a MainScope
     * with IO context, and its success and error actions are tied to the target activity. The auth
     * listener is then cleared even if there was no service. A parse exception opens the
     * note-login page instead.
     */
    override fun onTokenSuccess(s: String) {
        val phoneLoginHelper = PhoneLoginHelper
        OneKeyLoginState.loadingDialog?.dismiss()
        OneKeyLoginState.loadingDialog = null
        try {
            val tokenRet = TokenRet.fromJson(s)
            if ("600001" == tokenRet.code) {
                if (phoneLoginHelper.mPlCallback != null) {
                    EventTracker.track(GuideStep.PHONE_LOGIN_ONE_KEY_SHOW)
                }
                LoginLog.log("唤起授权页成功：" + s)
                OneKeyLoginState.authPageShown = true
            }
            if ("600000" == tokenRet.code) {
                LoginLog.log("获取token成功：" + tokenRet.code)
                OneKeyLoginState.token = tokenRet.token
                val sytaRexRequestBean = SytaRexRequestBean()
                sytaRexRequestBean.accessToken = OneKeyLoginState.token
                (phoneLoginHelper.mRetrofit?.service() as PhoneLoginApi?)?.also { iPhoneLoginApi ->
                    val activity = target as Activity
                    val scope = MainScope()
                    val ioContext = Dispatchers.IO
                    val request = RequestCallbacks(19)
                    request.call = OneKeyLoginCall(iPhoneLoginApi, sytaRexRequestBean, null)
                    request.onSuccess = LoginSuccessAction(activity)
                    request.onError = ActivityAction(activity, 13)
                    Launcher.launch(scope, RequestErrorHandler(request, 1), null, RequestBlock(ioContext, request, null), 2)
                }
                LoginLog.debug("PhoneLoginHelper", "token received")
                OneKeyLoginState.authHelper?.setAuthListener(null)
            }
        } catch (e: Exception) {
            LoginLog.error("PhoneLoginHelper", "onTokenSuccess catch Exception" + e.message)
            e.printStackTrace()

            PlNoteLoginActivity.start(target as Activity)
        }
    }

    /**
     * Any code other than "700000", including an unparsable or missing code, reports a failure
     * only if the auth page was shown (with "-2" standing in for a missing code) and then opens
     * the note-login page. Code "700000" reports a cancel instead. The lines after the try run in
     * every case: they reset `authPageShown`, quit the login page and detach the listener.
     */
    override fun onTokenFailed(s: String) {
        LoginLog.error("PhoneLoginHelper", "onTokenFailed：" + s)

        val phoneLoginHelper = PhoneLoginHelper
        OneKeyLoginState.loadingDialog?.dismiss()
        OneKeyLoginState.loadingDialog = null
        OneKeyLoginState.authHelper?.hideLoginLoading()
        try {
            val ret = TokenRet.fromJson(s)
            if ("700000" != ret?.code) {
                if (OneKeyLoginState.authPageShown) {
                    phoneLoginHelper.mPlCallback?.also {
                        (it as LoginCallbackHandler).onFailed("one_key_login", ret?.code ?: "-2", ret?.code ?: "-2", ret?.msg ?: "")
                    }
                }
                PlNoteLoginActivity.start(target as Activity)
            } else {
                phoneLoginHelper.mPlCallback?.also {
                    (it as LoginCallbackHandler).onCancel("one_key_login")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoginLog.error("PhoneLoginHelper", "onTokenFailed catch Exception：" + e.message)
            PlNoteLoginActivity.start(target as Activity)
        }
        OneKeyLoginState.authPageShown = false
        OneKeyLoginState.authHelper?.quitLoginPage()
        OneKeyLoginState.authHelper?.setAuthListener(null)
    }

    override fun cancelAuth() {
        AuthTask.a(target as AuthTask)
    }


}
