/*
 * Implements media, bitmap, device, cache, seeking and reporting interfaces on one class, with
 * real work in a few paths: codec adapter choice by API level, track selection building, metadata
 * decoder creation, a polled device-data report and a log upload. Most of the other overrides
 * return fixed values or do nothing. The report and log paths both need the companion field
 * reportHelper to be set. The report path waits on RpcClient.lastReportResult, which it clears
 * before starting a background ReportTask. The companion also holds the lazily created instance
 * and a single play-session Timer shared by all instances.
 */
package app.bridge2

import analytics.report.RecyclerBinding
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.provider.Settings
import android.support.v4.media.IDA
import android.util.Log
import android.view.inputmethod.InputMethodManager
import app.keyboard.media.KeyboardState
import app.rpc.ReportTask
import app.rpc.RpcClient
import app.floating.overlay.FloatingBallView
import bandwidth.BandwidthEstimator
import cachekey.CacheKeyWriter
import codecasync.AsyncAdapterFactory
import codecsync.SyncAdapterFactory
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.bytedance.ads.convert.BDConvert
import com.talrovan.input.InputApp
import device.DeviceEnvironment
import device.DeviceInfoProvider
import deviceid.DeviceIdReader
import devicereport.DeviceReportParams
import devicereport.DeviceReportResult
import drm.DrmEventDispatcher
import drm.DrmSessionHandle
import drm.DrmSessionProvider
import drm.FailedSession
import drm.SessionError
import drm.SessionReference
import drm.UnsupportedSchemeError
import extractor.ExtractorSource
import extractor.SeekMapping
import extractor.UnseekableMapping
import format.TrackFormat
import icy.IcyDecoder
import id3.Id3TagDecoder
import imagepool.BitmapSource
import java.io.IOException
import java.security.MessageDigest
import java.util.Timer
import mediacodec.CodecAdapter
import mediacodec.CodecAdapterFactory
import mediacodec.CodecConfiguration
import mediautil.MediaLog
import mediautil.MimeTypeUtil
import mediautil.PlatformUtil
import metadata.MetadataDecoderSource
import oggseek.StreamSeeker
import org.json.JSONException
import org.json.JSONObject
import player.PlayerTag
import playsession.PlaySessionTask
import prefs.PreferenceStore
import reporting.ReportBridge
import scte35.SpliceDecoder
import sectiondecoder.SectionDecoder
import support.SupportService
import sync.SyncHandle
import textutil.TextUtil
import trackselection.AdaptiveSelection
import trackselection.FixedSelection
import trackselection.SelectionDefinition
import trackselection.SelectionFactory
import trackselection.TrackSelectionItem

/**
 * 应用程序核心支持类，实现了多个接口。
 */
open class AppSupportHelper : BitmapSource, DrmSessionProvider, CodecAdapterFactory, DeviceInfoProvider,
    CacheKeyWriter, StreamSeeker, MetadataDecoderSource, SelectionFactory, ReportBridge {

    /**
     * 将位图从内存中移除，释放存储空间。
     * 调用 bitmap.recycle() 时，该位图即被标记为回收。
     * 释放位图内存。
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        // After this call the bitmap must not be drawn or read, because recycle releases its pixel
        // memory at once rather than at garbage collection.
        bitmap.recycle()
    }

    /**
     * 创建新的位图实例。
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * 根据配置创建编解码器适配器：API 31 及以上使用异步适配器。
     */
    @Throws(IOException::class)
    override fun createAdapter(configuration: CodecConfiguration): CodecAdapter {
        // The first comparison is implied by the second, so only API 31 and above take the
        // asynchronous branch; for example, API 30 falls through to the synchronous factory.
        val sdkVersion = PlatformUtil.sdkInt
        if (sdkVersion >= 23 && sdkVersion >= 31) {
            // The track type comes from the format's MIME type and is passed to the asynchronous
            // factory; the log line prints its name.
            val trackType = MimeTypeUtil.trackTypeOf(configuration.format.mimeType)
            MediaLog.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + PlatformUtil.trackTypeName(trackType))
            return AsyncAdapterFactory(trackType, 0).createAdapter(configuration)
        }
        // Below API 31 every configuration goes to the synchronous factory, whatever its track
        // type.
        return SyncAdapterFactory(11).createAdapter(configuration)
    }

    /**
     * 不更新缓存键。
     */
    override fun updateKey(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
    }

    /**
     * 创建一个新的位图对象，并应用指定的配置来初始化它的大小和颜色模式。
     */
    override fun createDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Same as createBitmap: no pooled bitmap is reused, so each call allocates a new one.
        return Bitmap.createBitmap(width, height, config)
    }

    /**
     * 不支持定位读取，始终返回 -1。
     */
    override fun read(input: ExtractorSource): Long {
        // Returns -1 for any input without reading from it, which matches createSeekMap reporting
        // every stream as unseekable.
        return -0x1L
    }

    /**
     * 返回空的会话引用。
     */
    override fun prepareSession(dispatcher: DrmEventDispatcher, format: TrackFormat): SessionReference {
        // The shared EMPTY reference is returned for every format, including formats that carry
        // DRM data.
        return SessionReference.EMPTY
    }

    override fun getAndroidId(): String {
        // Reads through DeviceEnvironment.appContext rather than any per-instance context, so
        // every instance returns the same value.
        return DeviceIdReader.readAndroidId(DeviceEnvironment.appContext)
    }

    /**
     * 格式带有 DRM 数据时返回错误状态的会话（错误码 6001），否则返回 null。
     */
    override fun openSession(dispatcher: DrmEventDispatcher, format: TrackFormat): DrmSessionHandle? {
        // A format without DRM data gets no session, so playback goes ahead with no protection.
        // Any format with DRM data gets a session already in the error state, so protected content
        // is never opened here.
        if (format.drmData == null) {
            return null
        } else {
            return FailedSession(SessionError(UnsupportedSchemeError(), 6001))
        }
    }

    override fun trimMemory(level: Int) {

    }

    override fun clearMemory() {
    }

    override fun attachPlayer(looper: Looper, playerTag: PlayerTag) {

    }

    /**
     * 格式带有 DRM 数据时返回 1，否则返回 0。
     */
    override fun cryptoTypeOf(format: TrackFormat): Int {
        // Uses the same drmData test as openSession, so a format reported as type 1 is exactly one
        // that will receive a failed session.
        val num = if (format.drmData != null) 0x1 else 0x0
        return num
    }

    /**
     * 返回不可定位的映射，时长未知。
     */
    override fun createSeekMap(): SeekMapping {
        return UnseekableMapping(-9223372036854775807L)
    }

    override fun getDeviceIdentifier(): String {
        return DeviceIdReader.readIdentifier(DeviceEnvironment.appContext)
    }

    override fun startSeek(position: Long) {
    }

    /**
     * 为每个轨道定义创建轨道选择：单个轨道使用固定选择，多个轨道使用自适应选择。
     * @param definitions 轨道定义，可含空项
     * @param bandwidthEstimator 带宽估算器
     * @return 与定义一一对应的轨道选择，无轨道时为 null
     */
    fun buildRendererConfigs(definitions: Array<SelectionDefinition?>, bandwidthEstimator: BandwidthEstimator): Array<TrackSelectionItem?> {
        val rendererConfigs:Array<TrackSelectionItem?>

        // Checkpoints are computed once for the whole array and indexed by the same position as
        // definitions, so group[i] belongs to definitions[i]; reordering either array breaks that
        // pairing.
        val group = AdaptiveSelection.checkpointsFor(definitions)
        rendererConfigs = arrayOfNulls<TrackSelectionItem>(definitions.size)
        // A null definition or an empty track array leaves null at that position. For example,
        // [null, one track, three tracks] gives [null, FixedSelection, AdaptiveSelection].
        for (i in definitions.indices) {
            val definition = definitions[i]
            if (definition != null) {
                if (definition.tracks.isNotEmpty()) {
                    // A single track has nothing to adapt between, so it is fixed and the
                    // checkpoints for this index are never read.
                    if (definition.tracks.size == 0x1) {
                        rendererConfigs[i] = FixedSelection(definition.tracks[0], definition.type, definition.group)
                        continue
                    }
                    val checkpoints = group[i]
                    // All adaptive selections built in one call share the bandwidthEstimator
                    // passed in, so they react to the same bandwidth estimate.
                    val selection =
                        AdaptiveSelection(
                            definition.group,
                            definition.tracks,
                            definition.type,
                            bandwidthEstimator,
                            10000,
                            25000L,
                            25000L,
                            checkpoints
                        )
                    rendererConfigs[i] = selection
                }
            }
        }
        return rendererConfigs
    }

    /**
     * 上报设备数据并等待结果，最长约 300 秒。
     * @return 上报结果，未收到结果时为 null
     */
    @Throws(InterruptedException::class)
    fun reportDeviceData(params: DeviceReportParams): DeviceReportResult? {
        val request = DataReportRequest()
        request.os = params.os
        request.rpcVersion = params.rpcVersion
        request.bizType = "1"

        val extInfo:MutableMap<String, String?> = HashMap()
        request.bizData = extInfo
        extInfo["apdid"] = params.apdid
        request.bizData["apdidToken"] = params.apdidToken
        request.bizData["umidToken"] = params.umidToken
        request.bizData["dynamicKey"] = params.dynamicKey
        request.deviceData = params.deviceData
        // This throws if the companion's reportHelper was never set, and it happens before service
        // is checked.
        val client = reportHelper!!
        val service = client.dataReportService
        var result: DeviceReportResult? = null
        // The shared result slot is cleared before the task starts, so a result left by an earlier
        // call cannot end this wait early.
        RpcClient.lastReportResult = null
        // With no report service nothing is sent and the slot stays null, so the method returns
        // null without waiting.
        if (service != null) {
            RpcClient.lastReportResult = null
            // The RPC runs on its own thread while this thread blocks, polling the shared slot.
            Thread(ReportTask(0, client, request)).start()
            // 每 50 毫秒检查一次结果
            var remaining = 300000
            // remaining starts at 300000 and drops by 50 per sleep. Because the loop runs while
            // remaining >= 0, at most 6001 sleeps of 50 ms happen, about 300 s. An interrupt ends
            // the wait with InterruptedException.
            while (RpcClient.lastReportResult == null && remaining >= 0) {
                Thread.sleep(50L)
                remaining -= 50
            }
        }
        // Read once after the loop; after a timeout this is null and the defaults built below are
        // discarded.
        val dataReport = RpcClient.lastReportResult
        val reportResult = DeviceReportResult()
        // Defaults are not successful, an empty result code and an empty apseDegrade; apseDegrade
        // stays empty unless the response has an apse_degrade key.
        reportResult.success = false
        reportResult.resultCode = ""
        reportResult.apseDegrade = ""
        if (dataReport != null) {
            reportResult.success = dataReport.success
            reportResult.resultCode = dataReport.resultCode
            val resultData = dataReport.resultData
            if (resultData != null) {
                reportResult.apdid = resultData["apdid"]
                reportResult.apdidToken = resultData["apdidToken"]
                reportResult.dynamicKey = resultData["dynamicKey"]
                reportResult.timeInterval = resultData["timeInterval"]
                reportResult.webrtcUrl = resultData["webrtcUrl"]
                reportResult.extra = ""
                // Only the first and third characters of drmSwitch are kept, each as a
                // one-character string. For example, "102" gives drmSwitchFirst "1" and
                // drmSwitchThird "2", while "10" sets only the first.
                val drmSwitch = resultData["drmSwitch"]
                if (TextUtil.isNotEmpty(drmSwitch)) {
                    if (drmSwitch!!.length > 0) {
                        reportResult.drmSwitchFirst = "" + drmSwitch[0]
                    }
                    if (drmSwitch.length >= 0x3) {
                        reportResult.drmSwitchThird = "" + drmSwitch[2]
                    }
                }
                if (resultData.containsKey("apse_degrade")) {
                    reportResult.apseDegrade = resultData["apse_degrade"]
                }
            }
            // A result is returned whenever any response arrived, even one with success false or
            // no resultData.
            result = reportResult
        }
        return result
    }

    override fun prepare() {
    }

    /**
     * 取消并重新启动播放会话定时器，每 60 秒执行一次。
     */
    @Synchronized
    fun restartPlaySessionTimer() {
        // Holds both the instance lock and the companion lock, so restarts called on different
        // instances run one at a time on the shared playSessionTimer.
        synchronized(AppSupportHelper.Companion) {
        // The previous timer is cancelled before it is replaced; otherwise its thread would keep
        // running its task alongside the new timer.
        playSessionTimer?.cancel()
        val tag = "Convert:PlaySession"
        val currentInstance = BDConvert
        if (currentInstance.config.b) {
            Log.d(tag, "cancelPlaySessionEvent")
        }
        playSessionTimer = Timer()
        val sessionTask = PlaySessionTask(1)
        // The first run waits one full period rather than starting at once.
        playSessionTimer?.schedule(sessionTask, 60000L, 60000L)
        if (currentInstance.config.b) {
            Log.d(tag, "startPlaySessionEvent")
        }
        }
    }

    override fun release() {
    }

    /**
     * 按 MIME 类型创建元数据解码器。
     *
     * @return 对应类型的解码器；类型不受支持时抛出 IllegalArgumentException。
     */
    fun createDecoder(format: TrackFormat): RecyclerBinding {
        // A null MIME type skips the match and reaches the exception, just like an unknown type.
        // The five accepted types must stay identical to those in isMetadataMime, which callers
        // can check first to avoid the exception.
        val mimeType = format.mimeType

        if (mimeType != null) {
            when (mimeType) {
                "application/x-scte35" -> return SpliceDecoder()
                "application/x-emsg" -> return SectionDecoder(0x1)
                "application/x-icy" -> return IcyDecoder()
                "application/id3" -> return Id3TagDecoder(null)
                "application/vnd.dvb.ait" -> return SectionDecoder(0x0)
                else -> {}
            }
        }
        throw IllegalArgumentException(
            IDA.C("Attempted to create decoder for unsupported MIME type: ", mimeType)
        )
    }

    /**
     * 判断格式是否为受支持的元数据 MIME 类型。
     */
    fun isMetadataMime(format: TrackFormat): Boolean {
        val str = format.mimeType
        // Accepts exactly the five MIME types that createDecoder handles; a null MIME type returns
        // false.
        if ("application/id3" != str) {
            if ("application/x-emsg" != str) {
                if ("application/x-scte35" != str) {
                    if ("application/x-icy" != str) {
                        if ("application/vnd.dvb.ait" != str) {
                            return false
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 上传日志，返回服务端响应中的 success 字段。
     */
    @Throws(JSONException::class)
    fun collectLogSuccess(str: String?): Boolean {
        // reportHelper is dereferenced before the empty check, so an unset helper throws even for
        // an empty string.
        val client = reportHelper!!
        if (TextUtil.isEmpty(str)) {
            return false
        }
        val logService = client.bugTrackService ?: return false
        var response: String? = null
        // Any failure in logCollect, including runtime errors, is swallowed and leaves response
        // null, which then returns false.
        try {
            response = logService.logCollect(TextUtil.formatLog(str))
        } catch (e: Throwable) {
        }
        if (TextUtil.isEmpty(response)) {
            return false
        }
        // A response without a success key throws JSONException, and a value that is not a boolean
        // throws ClassCastException.
        return JSONObject(response).get("success") as Boolean
    }

    companion object {
        /**
         * Filled lazily by getInstance; it is a different object from defaultInstance and
         * alternateInstance, which are created when the companion initializes.
         */
        @JvmField
        var instance: AppSupportHelper? = null

        var backupInstance: AppSupportHelper? = null
        var reportHelper: RpcClient? = null
        var helperInstance: SupportService? = null
        var mode: Int = 1
        /**
         * Holds the one timer from restartPlaySessionTimer, replaced on each restart.
         */
        var playSessionTimer: Timer? = null
        var enabled: Boolean = true

        @JvmStatic
        fun checkKeyboardState(): KeyboardState {
            // Gives STATE_ENABLE_KEYBOARD when none of the system's enabled input methods is in
            // InputApp.enabledInputMethods. It gives STATE_KEYBOARD_SETTING_FINISHED when the
            // default input method is in that set, and STATE_SWITCH_KEYBOARD when one is enabled
            // but is not the default.
            val context = app.context.AppContext.getAppContext()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            val enableList = imm.enabledInputMethodList
            // An empty list cannot contain a match, so it returns the same state as a loop that
            // finds none.
            if (enableList.isEmpty()) {
                return KeyboardState.STATE_ENABLE_KEYBOARD
            }
            var isEnabled = false
            val inputMethods = InputApp.enabledInputMethods
            for (inputMethodInfo in enableList) {
                val changedValue = inputMethods.value
                if (changedValue.contains(inputMethodInfo.id)) {
                    isEnabled = true
                    break
                }
            }
            if (!isEnabled) {
                return KeyboardState.STATE_ENABLE_KEYBOARD
            }
            // The secure default_input_method setting holds one input method id, which is checked
            // against the same id set used in the loop.
            val defaultIme = Settings.Secure.getString(context.contentResolver, "default_input_method")
            if (inputMethods.value.contains(defaultIme)) {
                return KeyboardState.STATE_KEYBOARD_SETTING_FINISHED
            }
            return KeyboardState.STATE_SWITCH_KEYBOARD
        }

        // showHoverBall (the app's hover ball start) lives in app.floating.overlay.FloatingBallView (companion).

        val defaultInstance = AppSupportHelper()

        val alternateInstance = AppSupportHelper()

        val lock = SyncHandle(0)

        @JvmStatic
        @Synchronized
        fun getInstance(): AppSupportHelper {
            // Synchronized so that concurrent first calls create only one instance.
            if (instance == null) {
                instance = AppSupportHelper()
            }
            return instance!!
        }
    }
}
