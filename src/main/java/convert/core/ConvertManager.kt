/*
 * Provides one class that serves several media-playback roles: bitmap allocation, DRM session
 * handling, metadata decoder choice, codec adapter creation, track selection, and retry and
 * fallback decisions on load errors. The same class also collects device identifiers, sends a
 * device report and log collection through a shared ReportClient, and runs a repeating
 * play-session timer. Shared state lives in the companion object: the cached AppUniqueId, the
 * timer, the lazily built instance and reportClient. reportClient must be assigned before
 * requestDeviceReport or collectLog runs, because both dereference it with !!. getAppUniqueId and
 * startPlaySession also lock on the class object, so calls to them from different threads run one
 * at a time.
 */
package convert.core

import android.content.Context
import android.graphics.Bitmap
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import app.context.AppContext
import applog.AppLogHolder
import applog.AppLogState
import applog.IdProvider
import asynccodec.AsyncAdapterFactory
import bitmap.BitmapSource
import cachekey.DigestUpdater
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecConfig
import collect.CheckpointList
import collect.CheckpointTable
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult
import com.bytedance.ads.convert.BDConvert
import com.talrovan.input.InputApp
import decoding.MetadataParser
import deviceinfo.DeviceInfo
import dispatch.ReportRunnable
import drm.DrmEvents
import drm.FailedSession
import drm.Session
import drm.SessionError
import drm.SessionManager
import drm.SessionReference
import drm.UnsupportedDrmError
import extract.InputSource
import extract.SeekMapping
import extract.UnseekableMapping
import fprequest.DeviceReportParams
import fpresult.DeviceReportResult
import app.guide.ChatGuideState
import holder.DefaultHolder
import icy.StreamTitleDecoder
import id3.Id3TagDecoder
import lifecycle.LifecycleHook
import media.ContentParseException
import media.TrackFormat
import mediautil.LoadErrorDetails
import mediautil.MediaLog
import mediautil.MimeTypeHelper
import mediautil.Platform
import app.subtitle.PayloadDecoder
import org.json.JSONException
import org.json.JSONObject
import player.PlayerIdentity
import priority.PriorityListener
import report.ReportClient
import retry.FallbackSelection
import scte.SpliceDecoder
import seeking.StreamSeeker
import selection.AdaptiveSelection
import selection.FixedSelection
import selection.Selection
import selection.SelectionDefinition
import selection.SelectionFactory
import session.PlaySessionTask
import app.result.Utils
import synccodec.DefaultAdapterFactory
import tracking.Analytics
import upstream.BandwidthEstimator
import upstream.BlockedRequestException
import upstream.FallbackOptions
import upstream.HttpStatusException
import upstream.SourceReasonException
import upstream.UnretriableLoadException
import java.io.FileNotFoundException
import java.io.IOException
import java.security.MessageDigest
import java.util.Timer
import java.util.UUID

class ConvertManager : BitmapSource, SelectionFactory, IdProvider, PriorityListener, StreamSeeker, SessionManager,
    DigestUpdater, CodecAdapterFactory,
    LifecycleHook {
    /**
     * Leaves the digest unchanged, whatever bytes and object are passed in.
     */
    override fun updateDigest(bs: ByteArray, o: Any?, digest: MessageDigest) {
    }

    override fun createEmptyTimeline(): SeekMapping? {
        // The timeline reports the constant -9223372036854775807 in place of a known duration and
        // cannot seek.
        return UnseekableMapping(-9223372036854775807L)
    }

    override fun createLoadError(
        rzp: DrmEvents,
        zlbs: TrackFormat
    ): Session? {
        // Formats without DRM data need no session, so null is returned; any format that has DRM
        // data gets a session that has already failed with code 6001.
        if (zlbs.drmData == null) {
            return null
        }
        return FailedSession(
            SessionError(UnsupportedDrmError(), 6001)
        )
    }

    override fun recycleBitmap(bitmap: Bitmap?) {
        bitmap!!.recycle()
    }

    override fun getAnid(): String? {
        return DeviceInfo.anid(AppLogHolder.instance)
    }

    override fun getCryptoType(zlbs: TrackFormat): Int {
        // Matches createLoadError: a format with DRM data gets type 1, and that same format also
        // receives a failed session.
        return if (zlbs.drmData != null) 1 else 0
    }

    override fun getDurationUs(qun: InputSource): Long {
        // Returns -1 for every input, so no duration is ever reported.
        return -1L
    }

    override fun getOaid(): String? {
        return DeviceInfo.oaid(AppLogHolder.instance)
    }

    override fun createBitmap(
        i: Int,
        i1: Int,
        c: Bitmap.Config?
    ): Bitmap {
        return Bitmap.createBitmap(i, i1, c!!)
    }

    @Synchronized
    fun getAppUniqueId(context: Context): UniqueId? {
        return synchronized(ConvertManager::class.java) {
        // The in-memory value wins once any earlier call has set it, so storage and device lookups
        // run only on the first successful call in a process.
        if (AppUniqueId != null) {
            return AppUniqueId
        }

        val sp = context.getSharedPreferences("sp_name_app_unique_id", Context.MODE_PRIVATE)
        val id = sp.getString("app_unique_id", "NULL")
        // The default "NULL" marks a missing entry, so a stored id that is literally the string
        // "NULL" is also treated as absent.
        if ("NULL" != id) {
            val source = sp.getString("app_unique_id_source", "NULL")
            AppUniqueId = UniqueId(source, id)
            return AppUniqueId
        }

        // A value already cached in Analytics is reused; only an empty one triggers a new lookup.
        var android_id: String? = Analytics.cachedAndroidId
        if (TextUtils.isEmpty(android_id)) {
            try {
                val convert = BDConvert.INSTANCE
                // When config.e is set, the id comes from DeviceInfo.anid, or is empty if that
                // returns null; otherwise the platform ANDROID_ID setting is read.
                val s: String = if (convert.config.e != null) {
                    if (convert.config.e != null) {
                        val logEnabled = AppLogState.enabled
                        DeviceInfo.anid(AppLogHolder.instance) ?: ""
                    } else {
                        ""
                    }
                } else {
                    Settings.Secure.getString(
                        context.contentResolver, Settings.Secure.ANDROID_ID
                    )
                }
                // Even an empty result is written back to the cache. Any exception during lookup
                // is swallowed and leaves android_id as it was, which leads to the random fallback
                // below.
                android_id = s
                Analytics.cachedAndroidId = android_id
            } catch (ignore: Exception) {
            }
        }

        // A missing or empty id falls back to 16 hex chars from a UUID with dashes removed, tagged
        // "random_id" so the source is kept next to the value.
        AppUniqueId = if (!android_id.isNullOrEmpty()) {
            UniqueId("android_id", android_id)
        } else {
            val random =
                UUID.randomUUID().toString().replace("-", "").substring(0, 16)
            UniqueId("random_id", random)
        }

        // Source and value are saved together so the next process restores both from storage.
        // apply() writes asynchronously, but the in-memory copy is already set.
        sp.edit()
            .putString("app_unique_id_source", AppUniqueId?.source as String?)
            .putString("app_unique_id", AppUniqueId?.value as String?).apply()
        return AppUniqueId
        }
    }

    fun mapTrackType(i: Int): Int {
        // Input 7 maps to 6, and every other input, including negative values, maps to 3.
        return when (i) {
            7 -> 6
            else -> 3
       }
    }

    @Throws(InterruptedException::class)
    fun requestDeviceReport(rpt: DeviceReportParams): DeviceReportResult? {
        val requestParam = DataReportRequest()
        requestParam.os = rpt.os
        // The request type is fixed at "1"; the four bizData entries are copied from the params
        // unchanged, including nulls.
        requestParam.rpcVersion = rpt.rpcVersion as String?
        requestParam.bizType = "1"
        val bizData: MutableMap<String, String?> = HashMap()
        requestParam.bizData = bizData
        bizData["apdid"] = rpt.apdid
        bizData["apdidToken"] = rpt.apdidToken
        bizData["umidToken"] = rpt.umidToken
        bizData["dynamicKey"] = rpt.dynamicKey as String?
        @Suppress("UNCHECKED_CAST")
        val devData = rpt.deviceData as Map<String, String>?
        requestParam.deviceData = devData

        val client = reportClient!!
        val service = client.dataReportService
        var report: DeviceReportResult? = null
        // The shared result is cleared before the worker starts, so a result left from an earlier
        // call is not read as this one.
        ReportClient.lastResult = null
        if (service != null) {
            Thread(ReportRunnable(client, requestParam, 2)).start()
            // Poll until the report thread publishes a result or the wait budget runs out
            var i = 300000
            // Counting down from 300000 by 50 while i >= 0 gives at most 6001 sleeps of 50 ms,
            // about 300 seconds. The loop ends early as soon as the worker publishes lastResult.
            // When the service is null, no thread starts and no wait happens.
            while (ReportClient.lastResult == null && i >= 0) {
                Thread.sleep(50L)
                i -= 50
            }
        }
        val result: DataReportResult? = ReportClient.lastResult
        val ret = DeviceReportResult()
        // These defaults are only returned when a result arrived; with no result the method
        // returns null instead of this object.
        ret.success = false // 算报送失败
        ret.resultCode = "" // 返回码
        ret.apseDegrade = ""
        if (result != null) {
            ret.success = result.success // 是否成功
            ret.resultCode = result.resultCode // 响应码
            val data = result.resultData
            if (data != null) {
                ret.apdid = data["apdid"]
                ret.apdidToken = data["apdidToken"]
                ret.dynamicKey = data["dynamicKey"]
                ret.timeInterval = data["timeInterval"]
                ret.webrtcUrl = data["webrtcUrl"]
                ret.reserved = ""
                val ss = data["drmSwitch"]
                // Only when JHD.h accepts the value are single characters taken from index 0 and
                // index 2. For example, "abc" gives primary "a" and secondary "c", while a
                // 2-character value sets only the primary.
                if (com.bumptech.glide.JHD.h(ss)) {
                    if (ss!!.length > 0) ret.drmSwitchPrimary =
                        "" + ss[0]
                    if (ss.length >= 3) ret.drmSwitchSecondary =
                        "" + ss[2]
                }
                // apse_degrade is copied only when the key exists, so otherwise it keeps the
                // empty-string default.
                if (data.containsKey("apse_degrade")) {
                    ret.apseDegrade = data["apse_degrade"]
                }
            }
            report = ret
        }
        return report
    }

    override fun setPriority(i: Int) {
    }

    fun isId3Metadata(zlbs: TrackFormat): Boolean {
        // These are the same five MIME types that createDecoder handles, so any format accepted
        // here can be given a decoder.
        val l = zlbs.mimeType
        return ("application/id3" == l) || ("application/x-emsg" == l) || ("application/x-scte35" == l) ||
                ("application/x-icy" == l) || ("application/vnd.dvb.ait" == l)
    }

    override fun onStop() {
    }

    @Throws(JSONException::class)
    fun collectLog(s: String?): Boolean {
        val client = reportClient!!
        var ret = false
        // The result stays false when JHD.d rejects the input, when no bugTrackService exists,
        // when the service call throws, or when JHD.d rejects the response.
        if (!com.bumptech.glide.JHD.d(s)) {
            val service = client.bugTrackService
            if (service != null) {
                var response: String? = null
                try {
                    response = service.logCollect(com.bumptech.glide.JHD.p(s))
                } catch (ignore: Throwable) {
                }
                if (!com.bumptech.glide.JHD.d(response)) {
                    // An unparsable response or a missing "success" key throws JSONException to
                    // the caller instead of returning false.
                    ret = JSONObject(response).get("success") as Boolean
                }
            }
        }
        return ret
    }

    override fun attachLooper(looper: Looper, cwbb: PlayerIdentity) {
    }

    override fun release() {
    }

    override fun seekTo(l: Long) {
    }

    override fun prepare() {
    }

    override fun getOpCode(): String? {
        return DeviceInfo.opCode(AppLogHolder.instance)
    }

    override fun getLoadPolicy(
        rzp: DrmEvents,
        zlbs: TrackFormat
    ): SessionReference {
        // Every format gets the same empty reference, whether or not it carries DRM data.
        return SessionReference.empty
    }

    override fun createFallbackBitmap(
        width: Int,
        height: Int,
        config: Bitmap.Config
    ): Bitmap? {
        return Bitmap.createBitmap(width, height, config)
    }

    @Synchronized
    fun startPlaySession() {
        synchronized(ConvertManager::class.java) {
        // Cancelling the previous timer first keeps at most one play-session timer running, even
        // across repeated calls.
        if (playSessionTimer != null) {
            playSessionTimer!!.cancel()
        }
        if (BDConvert.INSTANCE.config.b) {
            Log.d("Convert:PlaySession", "cancelPlaySessionEvent")
        }
        playSessionTimer = Timer()
        // PlaySessionTask first runs 60 seconds after scheduling and then every 60 seconds until
        // the next call replaces the timer.
        playSessionTimer!!.schedule(PlaySessionTask(1), 60000L, 60000L)
        if (BDConvert.INSTANCE.config.b) {
            Log.d("Convert:PlaySession", "startPlaySessionEvent")
        }
        }
    }

    @Throws(IOException::class)
    override fun createCodecAdapter(kqi: CodecConfig): CodecAdapter {
        // Platforms with sdkInt 31 or higher get an asynchronous adapter built for the track type
        // taken from the format's MIME type; all other platforms use DefaultAdapterFactory built
        // with 23.
        if (Platform.sdkInt >= 23 && Platform.sdkInt >= 31) {
            val trackType = MimeTypeHelper.trackTypeOf(kqi.format.mimeType)
            MediaLog.info(
                "DMCodecAdapterFactory",
                "Creating an asynchronous MediaCodec adapter for track type " + Platform.trackTypeName(trackType)
            )
            return AsyncAdapterFactory(trackType, 0).createAdapter(kqi)
        }

        return DefaultAdapterFactory(23).createAdapter(kqi)
    }

    fun createDecoder(zlbs: TrackFormat): MetadataParser {
        // The emsg and DVB AIT types share PayloadDecoder and differ only by the 1 or 0 argument.
        // Any MIME type outside the five listed throws IllegalArgumentException.
        return when (zlbs.mimeType) {
            "application/x-emsg" -> PayloadDecoder(1)
            "application/id3" -> Id3TagDecoder(null)
            "application/x-scte35" -> SpliceDecoder()
            "application/x-icy" -> StreamTitleDecoder()
            "application/vnd.dvb.ait" -> PayloadDecoder(0)
            else -> throw java.lang.IllegalArgumentException(
                Utils.concat(
                    "Attempted to create decoder for unsupported MIME type: ",
                    zlbs.mimeType
                )
            )
        }
    }

    fun createRenderers(
        rzps: Array<SelectionDefinition?>,
        aze: BandwidthEstimator
    ): Array<Selection?> {
        val checkpoints: CheckpointTable =
            AdaptiveSelection.buildCheckpoints(rzps)
        // The output has one slot per definition. A slot stays null when its definition is null or
        // has no tracks.
        val ret = arrayOfNulls<Selection>(
            rzps.size
        )
        for (i in rzps.indices) {
            val rzp = rzps[i]
            if (rzp != null) {
                val trackTypes = rzp.tracks
                if (trackTypes.isNotEmpty()) {
                    // One track gives a FixedSelection. Two or more tracks give an
                    // AdaptiveSelection that takes this index's checkpoint list, the shared
                    // bandwidth estimator, 10000, and 25000 twice.
                    ret[i] = if (trackTypes.size == 1) {
                        FixedSelection(
                            trackTypes[0],
                            rzp.type,
                            rzp.group
                        )
                    } else {
                        val hebn = checkpoints.get(i) as CheckpointList?
                        val l = 25000L
                        AdaptiveSelection(
                            rzp.group,
                            trackTypes,
                            rzp.type,
                            aze,
                            10000,
                            l,
                            l,
                            hebn
                        )
                    }
                }
            }
        }
        return ret
    }

    companion object {
        @JvmField
        var instance: ConvertManager? = null
        @JvmField
        var Mode = 1
        @JvmField
        var playSessionTimer: Timer? = null
        @JvmField
        var IsEnableMultiResolution = true

        @JvmField
        var AppUniqueId: UniqueId? = null

        @JvmField
        val defaultInstance: ConvertManager = ConvertManager()
        @JvmField
        val fallbackInstance: ConvertManager = ConvertManager()
        @JvmField
        var helper: ConvertManager? = null
        @JvmField
        var reportClient: ReportClient? = null
        @JvmField
        val lock: DefaultHolder = DefaultHolder(0)

        // Retries with a growing delay unless the error is one that a retry cannot fix
        @JvmStatic
        fun retryDelay(details: LoadErrorDetails): Long {
            // Errors of the four listed kinds skip the cause walk and go straight to the constant
            // return.
            var expectedCause: Throwable? = details.exception as IOException?
            if (expectedCause !is ContentParseException
                && expectedCause !is FileNotFoundException
                && expectedCause !is BlockedRequestException
                && expectedCause !is UnretriableLoadException
            ) {
                val defaultReason = SourceReasonException.defaultReason
                // The loop walks the cause chain. Reaching the end gives a delay of (errorCount -
                // 1) * 1000 ms capped at 5000: errorCount 1 gives 0, 3 gives 2000, and 7 gives
                // 5000. Finding a SourceReasonException with reason 2008 anywhere in the chain
                // breaks out to the constant.
                while (true) {
                    if (expectedCause == null) {
                        return Math.min((details.errorCount - 1) * 1000, 5000).toLong()
                    }
                    if (expectedCause is SourceReasonException && expectedCause.reason == 2008) {
                        break
                    }
                    expectedCause = expectedCause.cause
                }
            }
            return -9223372036854775807L
        }

        // getKeyboardState (the app's keyboard check) lives in com.talrovan.input.InputApp (companion).

        @JvmStatic
        fun resolveRetryPolicy(
            ojbh: FallbackOptions,
            ztv: LoadErrorDetails
        ): FallbackSelection? {
            val error = ztv.exception as IOException?
            if (error is HttpStatusException) {
                // For the listed status codes, fallback type 1 is preferred with 300000 ms, then
                // type 2 with 60000 ms. Null is returned when neither is available, for any other
                // status, or for any error that is not an HttpStatusException.
                return when (error.responseCode) {
                    403, 404, 410, 416, 500, 503 -> if (ojbh.isFallbackAvailable(1)) {
                        FallbackSelection(
                            1,
                            300000L
                        )
                    } else if (ojbh.isFallbackAvailable(2)) {
                        FallbackSelection(
                            2,
                            60000L
                        )
                    } else null
                    else -> null
                }
            }
            return null
        }

        @JvmStatic
        @Synchronized
        fun getInstance(): ConvertManager {
            // Creates the instance lazily under the companion's lock, so only one is ever stored;
            // it is a separate object from defaultInstance and fallbackInstance.
            if (instance == null) {
                instance = ConvertManager()
            }
            return instance!!
        }
    }
}
