package app.core

import actions.ActivityCallback
import adlog.AdLog
import android.app.Activity
import android.content.res.Resources
import android.os.Handler
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import android.util.Base64
import android.util.Log
import android.util.SparseArray
import audio.AudioEventTask
import audio.AudioRenderer
import bitmap.EndOfFileException
import bitmap.ImageReader
import bitmap.LazyDrawableResource
import checks.ErrorCheck
import client.RemoteClient
import client.ServiceBindingListener
import com.alipay.sdk.app.PayTask
import com.`fun`.ad.sdk.channel.model.gdt.GDTNativeUnifiedVideoView
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.internal.bind.TreeTypeAdapter
import com.huawei.hmf.tasks.Task
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.SytaRexRequestBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.qq.e.ads.nativ.NativeADMediaListener
import com.qq.e.comm.util.AdError
import common.MultimapBuilder
import common.PrefStore
import component.ComponentContainer
import component.ComponentFactory
import config.AppConfig
import connection.ConnectionResult
import coroutine.RequestErrorHandler
import digest.DigestHolder
import analytics.AnalyticsEvent as LoginEvent
import factory.PoolFactory
import failure.FailureListener
import headers.ListMultimapBuilder
import `j$`.util.Objects
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.lang.reflect.Type
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayDeque
import java.util.Deque
import listeners.TaskCompleteListener
import load.Encoder
import load.Options
import login.LoginState
import login.LoginApi
import loginhandler.AppLoginCallback
import lorderen.CoroutineLauncher
import loginsupport.LoginLog
import loginsupport.LoginSuccessHandler
import loginsupport.NoteLoginLauncher
import loginsupport.SytaRexCall
import loginsupport.RequestCoroutine
import media.MediaLog
import media.MediaUtil
import net.Call
import net.CallAdapter
import net.CallFuture
import net.FutureCallback
import oaid.OaidClient
import oaid.OaidServiceHandler
import oaidaidl.IOaidService
import oaidaidl.OaidServiceProxy
import oaidaidl.OaidServiceStub
import pay.LoadingCallback
import player.LoaderHost
import pool.ArrayPool
import relay.TaskRelay
import request.RequestTask
import resource.Resource
import rtsp.RtspHeaders
import rtsp.RtspMediaSource
import rtsp.SessionTiming
import runtime.WorkInitializer
import runtime.WorkScheduler
import kotlinx.coroutines.Dispatchers
import source.SequenceableLoader
import tracking.Analytics as EventTracker
import store.ContextCursorMapper
import store.EventStore
import support.EntryChecks
import support.SchedulerHolder
import kotlinx.coroutines.MainScope
import sync.CriticalSection
import text.Strings
import trace.Trace
import transcode.ResourceTranscoder
import transport.TransportContext

class SdkBridge : OaidServiceHandler, LoadingCallback, PoolFactory, Encoder, ImageReader, CriticalSection,
    NativeADMediaListener, ResourceTranscoder, SequenceableLoader, TaskCompleteListener, JsonSerializationContext,
    JsonDeserializationContext, ErrorCheck, TokenResultListener, CallAdapter, ServiceBindingListener, ComponentFactory {

    @JvmField
    var mTarget: Any? = null

    constructor(target: Any?) : super() {
        mTarget = target
    }

    constructor() {
        mTarget = ListMultimapBuilder(1)
    }

    companion object {
        @JvmField
        @Volatile
        var sInstance: SdkBridge? = null

        @JvmField
        var limitReached = 0

        @JvmField
        var highestLevel = 0

        @JvmStatic
        fun getInstance(): SdkBridge {
            if (sInstance == null) {
                synchronized(SdkBridge::class.java) {
                    if (sInstance == null) {
                        sInstance = SdkBridge(0)
                    }
                }
            }
            return sInstance!!
        }

        @JvmStatic
        fun dataUrlToStream(dataUrl: String): ByteArrayInputStream {
            require(dataUrl.startsWith("data:image")) { "Not a valid image data URL." }
            val commaIndex = dataUrl.indexOf(',')
            require(commaIndex != -1) { "Missing comma in data URL." }
            val firstPart = dataUrl.substring(0, commaIndex)
            require(firstPart.endsWith(";base64")) { "Not a base64 image data URL." }
            val b64EncodedData = dataUrl.substring(commaIndex + 1)
            val bytes = Base64.decode(b64EncodedData, Base64.DEFAULT)
            return ByteArrayInputStream(bytes)
        }

        @JvmStatic
        fun createForTag(tag: String): SdkBridge {
            return SdkBridge(tag, 21)
        }
    }

    fun getQueue(tag: String): Deque<Any?> {
        val queues = mTarget as HashMap<String, Deque<Any?>>
        synchronized(queues) {
            var queue = queues[tag]
            if (queue == null) {
                queue = ArrayDeque<Any?>()
                queues[tag] = queue
            }
            return queue
        }

    }

/**
 * 统计加载成功的次数
 */
fun recordLoadSuccess(tag: String) {
    AppConfig.current
    mTarget = null
    if (limitReached == 1) {
        return
    }
    val currentLdSuccessCount = PrefStore.prefs.getInt(Strings.concat("j_ld_count_", tag), 0)
    AdLog.info("current ld success count: %s", currentLdSuccessCount)
    Trace.mark(mTarget)
    AdLog.info("limit ld success count: %s", 3)
    if (currentLdSuccessCount >= 3) {
        limitReached = 1
        return
    }
    val newLdSuccessCount = currentLdSuccessCount + 1
    AdLog.info("record ld success count: %s", newLdSuccessCount)
    PrefStore.editor.putInt("j_ld_count_$tag", newLdSuccessCount).apply()
}

@Synchronized
fun saveLoadResult(tag: String, level: Int) {
    try {
        // 保存加载的成功次数
        recordLoadSuccess(tag)
        // 更新高层级成功
        AdLog.info("拉取成功，保存拉取成功的信息")
        Trace.mark(mTarget)
        AdLog.info("当前层级是：${level}")
        if (highestLevel == 0 || highestLevel > level) {
            highestLevel = level
            AdLog.info("更新保存的最高层级：${highestLevel}")
            PrefStore.editor.putInt("j_highest_$tag", level).apply()
        }
    } catch (ex: Exception) {

    }
}

@Synchronized
fun shouldSkipLevel(level: Int, currentHighestLevel: Int): Boolean {
    try {
        if (limitReached == 0) {
            // 加载成功次数不到规定的数量，直接返回，不需要判断是否满足条件
            return false
        }
        Trace.mark(mTarget)
        AdLog.info("开始检查是否需要跳过----------------------------")
        AdLog.info("当前层级为：${level}")
        AdLog.info("当前保存的历史拉取成功的最大层级为：${highestLevel}")
        Trace.mark(mTarget)
        val mostUpError = 3
        AdLog.info("需要往上找的层级为：${mostUpError}")
        Trace.mark(mTarget)
        if (highestLevel == 0 || highestLevel >= currentHighestLevel) {
            // 不需要上升
            AdLog.info("不需要跳过")
            return false
        }
        if (level < highestLevel - mostUpError) {
            AdLog.info("需要跳过")
            return true
        }
    } catch (e: Exception) {
        AdLog.debug(e.message)
        return false
    }
    AdLog.info("不需要跳过")
    return false
}

    override fun serialize(src: Any?, typeOfSrc: Type?): JsonElement {
        return (mTarget as TreeTypeAdapter<*>).gson.toJsonTree(src, typeOfSrc)
    }

    override fun serialize(src: Any?): JsonElement {
        return (mTarget as TreeTypeAdapter<*>).gson.toJsonTree(src)
    }

    override fun <T> deserialize(json: JsonElement?, typeOfT: Type?): T {
        return (mTarget as TreeTypeAdapter<*>).gson.fromJson(json, typeOfT)
    }

    override fun responseType(): Type {
        return mTarget as Type
    }

    constructor(mode: Int) {
        when (mode) {
            3 -> {
                mTarget = HashMap<Any?, Any?>()
            }
            11 -> {
                mTarget = HashMap<Any?, Any?>()
            }
            19 -> mTarget = SparseArray<Any?>()
        }
    }

    constructor(tag: String, mode: Int) {
        if (mode != 21) {
            mTarget = null
            val key = Strings.concat("j_highest_", tag)
            val prefs = PrefStore.prefs
            highestLevel = prefs.getInt(key, 0)
            AppConfig.current
            mTarget = null
            val count = prefs.getInt("j_ld_count_$tag", 0)
            Trace.mark(mTarget)
            if (count >= 3) {
                limitReached = 1
            }
        } else {
            mTarget = tag
        }
    }

    constructor(kind: Int, flags: Int)

    fun getActivity(): Activity? {
        if (mTarget == null) return null
        val ref = mTarget as WeakReference<*>
        return ref.get() as Activity?
    }

    override fun create(container: ComponentContainer): Any? {
        return mTarget
    }

    constructor(
        userAgent: String,
        sessionId: String?,
        cSeq: Int,
    ) : this() {
        addHeader("User-Agent", userAgent)
        addHeader("CSeq", cSeq.toString())
        if (sessionId != null) {
            addHeader("Session", sessionId)
        }
    }

    fun addHeader(k: String, v: String) {
        val builder: MultimapBuilder = mTarget as ListMultimapBuilder
        val name = RtspHeaders.toStandardName(k.trim())
        val value = v.trim()
        EntryChecks.checkEntryNotNull(name, value)
        val map = builder.builderMap as MutableMap<Any?, Any?>
        var values = map[name] as MutableCollection<Any?>?
        if (values == null) {
            values = ArrayList()
            map[name] = values
        }
        values.add(value)
    }

    fun addHeaders(headers: List<*>) {
        for (i in headers.indices) {
            val header = headers[i] as String
            MediaUtil.sdkInt
            // splits "name: value" at the first colon
            val parts = header.split(Regex(":\\s?"), 2)
            if (parts.size == 2) {
                addHeader(parts[0], parts[1])
            }
        }
    }

    fun createHandler(): RtspHeaders {
        return RtspHeaders(this)
    }

    fun joinToString(collection: Iterable<*>): String {
        val iterator = collection.iterator()
        val joiner = StringBuilder()
        try {
            if (iterator.hasNext()) {
                val element = iterator.next()
                Objects.requireNonNull(element)
                joiner.append(if (element is CharSequence) element else element.toString())
                while (iterator.hasNext()) {
                    joiner.append(mTarget as String)
                    val next = iterator.next()
                    Objects.requireNonNull(next)
                    joiner.append(if (next is CharSequence) next else next.toString())
                }
            }
        } catch (e: IOException) {
            throw AssertionError(e)
        }
        return joiner.toString()
    }

    fun onAudioSinkError(e: Exception) {
        MediaLog.error("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (mTarget as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        handler?.post(AudioEventTask(eventDispatcher, e, 1))
    }

    fun stopPlayback() {
        val source = mTarget as RtspMediaSource
        source.timelineSeekable = false
        source.notifySourceInfoRefreshed()
    }

    fun updateTimeline(timeline: SessionTiming) {
        val source = mTarget as RtspMediaSource
        val startTimeMs = timeline.startTimeMs
        val stopTimeMs = timeline.stopTimeMs
        source.timelineDurationUs = MediaUtil.msToUs(stopTimeMs - startTimeMs)
        source.timelineSeekable = stopTimeMs != -9223372036854775807L
        source.timelineLive = stopTimeMs == -9223372036854775807L
        source.timelinePlaceholder = false
        source.notifySourceInfoRefreshed()
    }

    override fun continueLoading(positionUs: Long): Boolean {
        var receivedFilledWindow = false
        var rendererFilledWindow: Boolean
        do {
            val overallStart = getNextLoadPositionUs()
            if (overallStart == Long.MIN_VALUE) {
                return receivedFilledWindow
            }
            rendererFilledWindow = false
            for (stream in mTarget as Array<SequenceableLoader>) {
                val streamStart = stream.getNextLoadPositionUs()
                // loads the streams that are furthest behind or already due
                if (streamStart == overallStart || streamStart != Long.MIN_VALUE && streamStart <= positionUs) {
                    rendererFilledWindow = rendererFilledWindow or stream.continueLoading(positionUs)
                }
            }
            receivedFilledWindow = receivedFilledWindow or rendererFilledWindow
        } while (rendererFilledWindow)
        return receivedFilledWindow
    }

    override fun isLoading(): Boolean {
        return (mTarget as Array<SequenceableLoader>).any { stream ->
            stream.isLoading()
        }
    }

    override fun getBufferedPositionUs(): Long {
        var result = Long.MAX_VALUE
        for (stream in mTarget as Array<SequenceableLoader>) {
            val bufferedPositionUs = stream.getBufferedPositionUs()
            if (bufferedPositionUs != Long.MIN_VALUE) {
                result = Math.min(result, bufferedPositionUs)
            }
        }
        return if (result == Long.MAX_VALUE) Long.MIN_VALUE else result
    }

    override fun getNextLoadPositionUs(): Long {
        var result = Long.MAX_VALUE
        for (stream in mTarget as Array<SequenceableLoader>) {
            val nextLoadPositionUs = stream.getNextLoadPositionUs()
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                result = Math.min(result, nextLoadPositionUs)
            }
        }
        return if (result == Long.MAX_VALUE) Long.MIN_VALUE else result
    }

    override fun seekTo(positionUs: Long) {
        (mTarget as Array<SequenceableLoader>).forEach { it.seekTo(positionUs) }
    }

    override fun maybeThrowError() {
        (mTarget as LoaderHost).loadCondition.block()
        val error = (mTarget as LoaderHost).pendingError
        if (error != null) {
            throw error
        }
    }

    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        if (byteCount < 0L) {
            return 0L
        } else {
            var l = byteCount
            var s: Long

            while (l > 0L) {
                s = (mTarget as InputStream).skip(l)
                if (s <= 0L) {
                    val res = (mTarget as InputStream).read()
                    if (res == -1) {
                        break
                    }
                    s = 1L
                }
                l -= s
            }
            return byteCount - l
        }
    }

    @Throws(IOException::class)
    override fun getUInt8(): Short {
        val bytesRead = (mTarget as InputStream).read()
        if (bytesRead == -1) {
            throw EndOfFileException()
        } else {
            return bytesRead.toShort()
        }
    }

    @Throws(IOException::class)
    override fun getUInt16(): Int {
        return (getUInt8().toInt() shl 8) or (getUInt8().toInt())
    }

    override fun adapt(call: Call): Any {
        val future = CallFuture(call)
        call.enqueue(FutureCallback(0, this, future))
        return future
    }

    @Throws(IOException::class)
    override fun read(byte_count: Int, target: ByteArray): Int {
        var bytes_read = 0
        var result = 0
        while (bytes_read < byte_count &&
            run {
                result = (mTarget as InputStream).read(target, bytes_read,
                    byte_count - bytes_read)
                result
            } != -1
        ) {
            bytes_read += result
        }
        if (bytes_read == 0 && result == -1) {
            throw EndOfFileException()
        }
        return bytes_read
    }

    override fun encode(model: Any, file: File, options: Options): Boolean {
        var success = false
        val data = model as InputStream
        var os: OutputStream? = null
        val buffer = (mTarget as ArrayPool).get(65536, ByteArray::class.java) as ByteArray
        try {
            os = FileOutputStream(file)
            var read: Int
            while (data.read(buffer).also { read = it } != -1) {
                os.write(buffer, 0, read)
            }
            os.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            os?.apply {
                try {
                    close()
                } catch (e: IOException) {
                    // Do nothing.
                }
            }
            (mTarget as ArrayPool).put(buffer)
        }
        return success
    }

    override fun newInstance(): Any {
        try {
            return DigestHolder(MessageDigest.getInstance("SHA-256"))
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    override fun execute(): Any? {
        val initializer = mTarget as WorkInitializer
        val database = (initializer.eventStore as EventStore).getDatabase()
        database.beginTransaction()
        val list = try {
            val contexts = EventStore.tryWithCursor(
                database.rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf<String>()
                ), ContextCursorMapper.INSTANCE
            ) as List<*>
            database.setTransactionSuccessful()
            contexts
        } finally {
            database.endTransaction()
        }
        for (context in list) {
            (initializer.scheduler as WorkScheduler).schedule(context as TransportContext, 1, false)
        }
        return null
    }

    override fun asInterface(tokenValue: IBinder?): Any? {
        OaidServiceStub.flag
        return if (tokenValue === null) {
            null
        } else {
            val iInterface = tokenValue.queryLocalInterface("com.hihonor.cloudservice.oaid.IOAIDService")
            if (iInterface != null && iInterface is IOaidService) {
                iInterface
            } else {
                val proxy = OaidServiceProxy()
                proxy.remote = tokenValue
                proxy
            }
        }
    }

    @Throws(RemoteException::class)
    override fun getOaidFromBinder(targets: Any?): Any? {
        val oaidInterface = targets as IOaidService?
        var result: Any? = null
        if (oaidInterface != null) {
            val idCallback = (mTarget as OaidClient).idCallback
            val remote = (oaidInterface as OaidServiceProxy).remote
            val inputData = Parcel.obtain()
            val outputReply = Parcel.obtain()
            try {
                inputData.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                inputData.writeStrongBinder(idCallback)
                if (!remote.transact(2, inputData, outputReply, 0)) {
                    OaidServiceStub.flag
                }
                outputReply.readException()
            } finally {
                outputReply.recycle()
                inputData.recycle()
            }

            val stateCallback = (mTarget as OaidClient).stateCallback
            val inputData2 = Parcel.obtain()
            val outputReply2 = Parcel.obtain()
            try {
                inputData2.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDService")
                inputData2.writeStrongBinder(stateCallback)
                if (!remote.transact(3, inputData2, outputReply2, 0)) {
                    OaidServiceStub.flag
                }
                outputReply2.readException()
            } finally {
                outputReply2.recycle()
                inputData2.recycle()
            }
            result = ""
        }
        return result
    }

    override fun onTokenSuccess(p0: String?) {
        val value = p0 as String
        val loadInterface = PhoneLoginHelper.INSTANCE
        loadInterface.`getMLoadDialogCallback$phoneloginlib_release`()
        val mLoadDialog = LoginState.loadDialog
        if (mLoadDialog != null) {
            mLoadDialog.dismiss()
        }
        LoginState.loadDialog = null
        try {
            val tr = TokenRet.fromJson(value)
            if ("600001" == tr.code) {
                if (loadInterface.`getMPlCallback$phoneloginlib_release`() != null) {
                    EventTracker.track(LoginEvent.PHONE_LOGIN_ONE_KEY_SHOW)
                }
                LoginLog.log("唤起授权页成功：$value")
                LoginState.loginPageShown = true
            }
            if ("600000" == tr.code) {
                LoginLog.log("获取token成功")
                LoginState.token = tr.token
                val phoneLoginRequestBean = SytaRexRequestBean()
                phoneLoginRequestBean.accessToken = LoginState.token
                val client = loadInterface.`getMRetrofit$phoneloginlib_release`()
                val api = if (client != null) client.getService() as LoginApi? else null
                if (api != null) {
                    val activity = mTarget as Activity?
                    val scope = MainScope()
                    SchedulerHolder.scheduler
                    val dispatcher = Dispatchers.IO
                    val task = RequestTask(28, 0)
                    task.request = SytaRexCall(api, phoneLoginRequestBean, null)
                    task.onSuccess = LoginSuccessHandler(activity)
                    task.onError = ActivityCallback(activity, 11)
                    CoroutineLauncher.launch(scope, RequestErrorHandler(task, 1), null, RequestCoroutine(dispatcher, task, null), 2)
                }
                LoginLog.logTagged("PhoneLoginHelper", "token = ***")
                val c = LoginState.authHelper
                c?.setAuthListener(null)
            }
        } catch (e: Exception) {
            LoginLog.logError("PhoneLoginHelper", "onTokenSuccess catch Exception${e.message}")
            e.printStackTrace()
            NoteLoginLauncher.start(PlNoteLoginActivity.Companion, mTarget as Activity?, 4)
        }

    }

    override fun onTokenFailed(p0: String?) {
        val value = p0 as String
        LoginLog.logError("PhoneLoginHelper", "onTokenFailed：$value")
        val loadInterface = PhoneLoginHelper.INSTANCE
        loadInterface.`getMLoadDialogCallback$phoneloginlib_release`()
        val mLoadDialog = LoginState.loadDialog
        if (mLoadDialog != null) {
            mLoadDialog.dismiss()
        }
        LoginState.loadDialog = null
        val c = LoginState.authHelper
        if (c != null) {
            c.hideLoginLoading()
        }
        try {
            val tr = TokenRet.fromJson(value)
            if ("700000" != tr?.code) {
                var errorCode = "-2"
                if (LoginState.loginPageShown) {
                    val aze = loadInterface.`getMPlCallback$phoneloginlib_release`()
                    if (aze != null) {
                        var tc = tr?.code
                        if (tc == null) {
                            tc = "-2"
                        }
                        val code = tr?.code
                        if (code != null) {
                            errorCode = code
                        }
                        var td = tr?.msg
                        if (td == null) {
                            td = ""
                        }
                        (aze as AppLoginCallback).onFailure("one_key_login", tc, errorCode, td)
                    }
                } else if (loadInterface.`getMPlCallback$phoneloginlib_release`() != null) {
                    val code = tr?.code
                    if (code != null) {
                        errorCode = code
                    }
                    var td = tr?.msg
                    if (td == null) {
                        td = ""
                    }
                }

                NoteLoginLauncher.start(PlNoteLoginActivity.Companion, mTarget as Activity?, 4)
            } else {
                val aze = loadInterface.`getMPlCallback$phoneloginlib_release`()
                if (aze != null) {
                    (aze as AppLoginCallback).onCancel("one_key_login")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LoginLog.logError("PhoneLoginHelper", "onTokenFailed catch Exception：${e.message}")
            NoteLoginLauncher.start(PlNoteLoginActivity.Companion, mTarget as Activity?, 4)
        }
        LoginState.loginPageShown = false
        val qc = LoginState.authHelper
        if (qc != null) {
            qc.quitLoginPage()
        }
        val ec = LoginState.authHelper
        if (ec != null) {
            ec.setAuthListener(null)
        }
    }

    override fun onVideoInit() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoInit")
    }

    override fun onVideoLoading() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoLoading")
    }

    override fun onVideoReady() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoReady")
    }

    override fun onVideoLoaded(videoDuration: Int) {
        AdLog.debug("GDTNativeUnifiedAd video onVideoLoaded")
    }

    override fun onVideoStart() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoStart")
    }

    override fun onVideoPause() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoPause")
    }

    override fun onVideoStop() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoStop")
    }

    override fun onVideoCompleted() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoCompleted")
    }

    override fun onVideoError(videoError: AdError?) {
        AdLog.debug("GDTNativeUnifiedAd video onVideoError")
    }

    override fun onVideoResume() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoResume")
    }

    override fun onVideoClicked() {
        AdLog.debug("GDTNativeUnifiedAd video onVideoClicked")
        val a = mTarget as GDTNativeUnifiedVideoView
        a.h?.onClick(a.f)
    }

    override fun transcode(toTranscode: Resource?, options: Options?): Resource? {
        val resources = mTarget as Resources?
        return if (toTranscode == null) null else LazyDrawableResource(resources, toTranscode)
    }

    override fun hideLoading() {
        (mTarget as PayTask).dismissLoading()
    }

    override fun onComplete(task: Task<*>) {
        if (task.isSuccessful) {
            (mTarget as TaskRelay).source.setResult(task.result)
            return
        }
        if (task.isCanceled) {
            (mTarget as TaskRelay).source.cancel()
            return
        }
        (mTarget as TaskRelay).source.setException(task.exception)
    }

    override fun onReportServiceBinding(result: ConnectionResult) {
        if (result.statusCode == 0) {
            val client = mTarget as RemoteClient
            client.getRemoteService(null, client.scopes)
            return
        }
        val listener = (mTarget as RemoteClient).failedListener
        if (listener != null) {
            (listener.mTarget as FailureListener).onConnectionFailed(result)
        }
    }

}
