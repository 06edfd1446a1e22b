package brarilia

import `j$`.util.Objects
import `j$`.util.Optional
import access.AccessCodeRequest
import activity.ActivityEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import battery.BatteryState
import binding.BoundConnection
import binding.ResponseListener
import callbacks.ErrorCallback
import callbacks.ResponseCallback
import catalog.CatalogItem
import com.baidu.oauth.sdk.view.WebViewActivity
import config.ConfigHolder
import crypto.CipherUtils
import sdk.report.ResultCallback
import endpoint.Endpoint
import eventkeys.EnumKey
import iterables.IterableUtils
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.Reader
import java.io.StringReader
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Random
import java.util.concurrent.CountDownLatch
import logging.AppLog
import logging.TagLog
import media.SourceHolder
import media.SourceRegistry
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parser.YamlParser
import parserevents.Event
import parserevents.EventType
import parsing.EventSupplier
import parsing.Mark
import parsing.ParserException
import parsing.Position
import reading.YamlScanner
import receivers.BatteryReceiver
import app.lifecycle.ActivityRecord
import recording.ActivityRecorder
import recording.RecordStore
import sdk.report.HttpMethodTask
import report.JsonCallback
import sdk.report.ReportManager
import report.ReportResultListener
import scanning.MarkedException
import scanning.SourceMark
import settings.SettingFactory
import settings.SettingsDefaults
import settings.YamlSettings
import sorting.TrackSink
import source.CompositeSource
import source.EventDispatcher
import source.LoadData
import source.LoadInfo
import source.MediaEventListener
import source.PeriodId
import unnamed.DeferredCall
import util.EqualityUtils
import util.IndexedFunction

class MultiTask : ResultCallback, MediaEventListener, ErrorCallback, JsonCallback {

    @JvmField
    var mode: Int = 0
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null
    @JvmField
    var fourth: Any? = null

    companion object {
        @Volatile
        @JvmField
        var instance: MultiTask? = null

        @JvmStatic
        fun parseEventSafely(path: Mark, supplier: EventSupplier): Event {
            try {
                return supplier.invoke() as Event
            } catch (e: MarkedException) {
                val context = e.context
                val prefix: String
                if (context == null) {
                    prefix = ""
                } else {
                    val contextMark = e.contextMark.get() as SourceMark
                    prefix = android.support.v4.media.IDA.v(context, "\n at line ").append(contextMark.line + 1)
                        .append(", column ").append(contextMark.column + 1).append(":\n")
                        .append(contextMark.snippet(Int.MAX_VALUE)).append('\n').toString()
                }
                val problemMark = e.problemMark.get() as SourceMark
                val builder = android.support.v4.media.IDA.s(prefix)
                val problem = e.problem
                // Indentation mistakes get a hint appended to the problem text
                val shownProblem = when (problem) {
                    "expected <block end>, but found '<block mapping start>'",
                    "mapping values are not allowed here",
                    "expected <block end>, but found '<block sequence start>'" ->
                        problem + " (is the indentation level of this line or a line nearby incorrect?)"

                    else -> problem
                }
                builder.append(shownProblem).append("\n at line ").append(problemMark.line + 1).append(", column ")
                val column = problemMark.column + 1
                val message = builder.append(column).append(":\n").append(problemMark.snippet(Int.MAX_VALUE)).toString()
                throw ParserException(message, path.withPosition(Position(problemMark.line + 1, column)), 2)
            }
        }

        @JvmStatic
        fun removeExpired(map: MutableMap<Any?, Any?>, now: Long) {
            val expired = ArrayList<Any?>()
            for (entry in map.entries) {
                if (entry.value as Long <= now) {
                    expired.add(entry.key)
                }
            }
            for (i in 0 until expired.size) {
                map.remove(expired[i])
            }
        }

        @JvmStatic
        fun nameOf(item: CatalogItem): String {
            val details = item.details
            if (details != null) {
                val name = details.name
                if (name != null) {
                    return name
                }
            }
            return ""
        }
    }

    constructor(mode: Int, first: Any?, third: Any?, fourth: Any?, second: Any?) {
        this.mode = mode
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    constructor(
        mode: Int
    ) {
        this.mode = mode
        if (mode != 10) {
            if (mode != 12) {
                // Any other mode starts out like the Random constructor
                this.mode = 9
                fourth = HashMap<Any?, Any?>()
                second = Random()
                first = HashMap<Any?, Any?>()
                third = HashMap<Any?, Any?>()
                return
            }
            first = null
            second = null
        }
    }

    constructor(
        random: Random
    ) {
        mode = 9
        fourth = HashMap<Any?, Any?>()
        second = random
        first = HashMap<Any?, Any?>()
        third = HashMap<Any?, Any?>()
    }

    constructor(
        activity: WebViewActivity,
        redirectUri: String,
        authUrl: String,
        scope: String
    ) {
        mode = 2
        second = activity
        first = redirectUri
        third = authUrl
        fourth = scope
    }

    constructor(
        registry: SourceRegistry,
        holder: SourceHolder
    ) {
        mode = 7
        second = registry
        third = registry.eventDispatcher
        fourth = registry.callbackDispatcher
        first = holder
    }

    constructor(
        source: CompositeSource,
        tag: Any?
    ) {
        mode = 8
        second = source
        third = source.createEventDispatcher(null)
        fourth = ResponseCallback(source.callbackDispatcher.listeners, 0, null)
        first = tag
    }

    constructor(
        parent: MultiTask?,
        node: Any?,
        segment: Any?
    ) {
        mode = 1
        third = parent
        first = node
        fourth = segment
    }

    constructor(
        context: Context,
        intent: Intent,
        listener: ResponseListener
    ) {
        mode = 4
        second = context
        third = intent
        fourth = listener
        first = CountDownLatch(1)
    }

    constructor(
        url: String,
        body: JSONObject,
        callback: JsonCallback
    ) {
        mode = 14
        first = url
        third = body
        fourth = null
        second = callback
    }

    constructor(
        url: String,
        body: JSONArray,
        callback: JsonCallback
    ) {
        mode = 14
        first = url
        third = null
        fourth = body
        second = callback
    }

    constructor(
        context: Context,
        mode: Int
    ) {
        this.mode = mode
        if (mode != 11) {
            third = HashMap<Any?, Any?>()
            first = context
            fourth = RecordStore(context)
            val batteryState = BatteryState()
            try {
                context.registerReceiver(
                    BatteryReceiver(batteryState),
                    IntentFilter("android.intent.action.BATTERY_CHANGED")
                )
            } catch (e: Throwable) {
            }
            second = batteryState
            return
        }
        fourth = HashMap<Any?, Any?>()
        second = HashMap<Any?, Any?>()
        if (Log.isLoggable("DIRecoDownload", 4)) {
            Log.i("DIRecoDownload", "DigitalInkRecognitionFileDependencyManager()")
        }
        first = context
        third = com.google.mlkit.vision.digitalink.downloading.IDA(context)
    }

    constructor(
        reader: StringReader
    ) {
        mode = 6
        first = "DUMMY_FILE_NAME"
        val extras = HashMap<Any?, Any?>()
        val entries = HashMap<Any?, Any?>()
        val firstFactory = SettingFactory(0)
        val secondFactory = SettingFactory(1)
        val thirdFactory = SettingFactory(2)
        val defaults = SettingsDefaults()
        val bufferSize: Int = 1024
        val optional = Optional.empty<Any?>()
        val indexedFunction = IndexedFunction(9)
        val label = first as String
        Objects.requireNonNull(label, "label cannot be null")
        val settings = YamlSettings(
            label,
            entries,
            firstFactory,
            secondFactory,
            thirdFactory,
            defaults,
            bufferSize,
            false,
            false,
            50,
            true,
            extras,
            optional,
            false,
            3145728,
            indexedFunction
        )
        third = settings
        fourth = YamlScanner(settings, reader)
        second = YamlParser(third as YamlSettings, fourth as YamlScanner)
        val startType = EventType.StreamStart
        val root = Mark.root
        expectEvent(startType, root)
        if (peekEvent(root).type() == EventType.StreamEnd) {
            throw ParserException("The YAML document is empty.", root, 0)
        }
        expectEvent(EventType.DocumentStart, root)
    }

    fun expectEvent(
        type: EventType,
        path: Mark
    ) {
        val next = parseEventSafely(path, EventSupplier(this, 0))
        if (next.type() != type) {
            val startMark: Optional<*> = next.startMark
            throw ParserException(
                "Unexpected " + next.type() + ", expected " + type,
                path.withPosition(
                    Position((startMark.get() as SourceMark).line, (startMark.get() as SourceMark).column)
                ),
                2
            )
        }
    }

    fun peekEvent(path: Mark): Event {
        return parseEventSafely(path, EventSupplier(this, 1))
    }

    override fun onResult(s: String?) {
        when (mode) {
            3 -> {
                var accessCode = ""
                var resultCode: String
                try {
                    val json = JSONObject(s)
                    resultCode = json.getInt("result").toString()
                    if ("0" == resultCode) {
                        var hex = json.getString("data")
                        if (hex.length % 2 != 0) {
                            hex = "0" + hex
                        }
                        // Decode the hex payload into bytes
                        val size = hex.length / 2
                        val bytes = ByteArray(size)
                        for (index in 0 until size) {
                            val offset = index * 2
                            bytes[index] = Integer.parseInt(hex.substring(offset, offset + 2), 16).toByte()
                        }
                        val decoded = CipherUtils.process(false, third as String?, bytes)
                        accessCode = JSONObject(decoded).getString("accessCode")
                        resultCode = "01128"
                    }
                } catch (e: Exception) {
                    resultCode = "51128"
                }
                val result = (first as AccessCodeRequest).result
                result.accessCode = accessCode
                result.resultCode = resultCode
                result.typeFlag = "2"
                result.sourceFlag = "2"
                result.retryCount = 0
                result.updatedAt = System.currentTimeMillis()
                (second as CountDownLatch).countDown()
            }

            2 -> {
                TagLog.log(
                    "WebViewActivity",
                    android.support.v4.media.IDA.C("the url of BdOauthWebCallback is ", s)
                )
                val intent = Intent()
                try {
                    val jsonObject = JSONObject(s)
                    val errNo = jsonObject.optInt("errNo")
                    if (errNo == -301) {
                        (second as WebViewActivity).setResult(
                            Activity.RESULT_CANCELED, WebViewActivity.d(
                                second as WebViewActivity,
                                -205
                            )
                        )
                        (second as WebViewActivity).finish()
                    } else if (errNo == 80103 || errNo == 80104) {
                        TagLog.log(
                            "WebViewActivity",
                            "oauth_sso_hash is old, just need generate a new value"
                        )
                        val options = HashMap<String, String>()
                        options["client"] = "android"
                        options["clientfrom"] = "native"
                        options["suppcheck"] = "1"
                        options["oauth_redirect_uri"] = first as String
                        options["getauthorizationcode"] = "1"
                        (second as WebViewActivity).c.d(
                            third as String,
                            options
                        )
                    } else {
                        val jsonCode = JSONObject()
                        jsonCode.put(
                            "accessToken",
                            jsonObject.optString("access_token")
                        )
                        jsonCode.put(
                            "openid",
                            jsonObject.optString("openid")
                        )
                        jsonCode.put(
                            "expiresIn",
                            jsonObject.optString("expires_in")
                        )
                        jsonCode.put("scope", fourth as String)
                        jsonCode.put("code", jsonObject.optString("authorization_code"))
                        jsonCode.put("showLogin", if ((second as WebViewActivity).e) "1" else "0")
                        jsonCode.put("state", jsonObject.optString("state"))
                        intent.putExtra(
                            "extra_oauth_result_json",
                            jsonCode.toString()
                        )
                        (second as WebViewActivity).setResult(
                            Activity.RESULT_OK, intent
                        )
                        (second as WebViewActivity).finish()
                    }
                } catch (e: JSONException) {
                    TagLog.logError(e)
                    (second as WebViewActivity).setResult(
                        Activity.RESULT_CANCELED,
                        WebViewActivity.d(
                            second as WebViewActivity,
                            -201
                        )
                    )
                    (second as WebViewActivity).finish()
                }
            }

            else -> {
                val builder = StringBuilder(s)
                builder.append(" ")
                builder.append(first as String)
                try {
                    val url = URL(first as String)
                    val connection = url.openConnection() as HttpURLConnection
                    connection.doOutput = ("POST" == s)
                    connection.doInput = true
                    connection.useCaches = false
                    connection.instanceFollowRedirects = true
                    connection.requestMethod = s
                    connection.connectTimeout = 30 * 1000
                    connection.readTimeout = 30 * 1000
                    connection.setRequestProperty("connection", "keep-alive")
                    connection.setRequestProperty("Content-Encoding", "identity")
                    connection.setRequestProperty("Accept-Encoding", "identity")
                    connection.setRequestProperty("Charset", "UTF-8")
                    connection.setRequestProperty("Accept", "application/json")
                    connection.setRequestProperty("Content-Type", "application/json")
                    for ((key, value) in HashMap<String, String>()) {
                        connection.setRequestProperty(key, value)
                    }
                    connection.connect()

                    if ("POST" == s) {
                        val data = when {
                            third != null -> (third as JSONObject).toString()
                            fourth != null -> (fourth as JSONArray).toString()
                            else -> ""
                        }

                        if (!TextUtils.isEmpty(data)) {
                            builder.append("\nbody = ")
                            builder.append(data)
                        }
                        val os: OutputStream = connection.outputStream
                        val osw = OutputStreamWriter(os, StandardCharsets.UTF_8)
                        osw.write(data)
                        osw.flush()
                        osw.close()
                        os.close()
                    }
                    val responseCode = connection.responseCode
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        val inStr: InputStream = connection.inputStream
                        val out = StringWriter()
                        val reader: Reader = InputStreamReader(inStr)
                        val buffer = CharArray(4 * 1024)
                        while (true) {
                            val read = reader.read(buffer)
                            if (-1 == read) {
                                break
                            }
                            out.write(buffer, 0, read)
                        }
                        val str = out.toString()
                        if (ReportManager.isDebugEnabled()) {
                            builder.append("\nresponse = ")
                            builder.append(str)
                            AppLog.logText(builder.toString())
                        }
                        val response = JSONObject(str)
                        ReportManager.mainHandler.post(
                            DeferredCall(
                                27,
                                this,
                                response
                            )
                        )
                    } else {
                        if (ReportManager.isDebugEnabled()) {
                            builder.append("\nerror = ")
                            builder.append(responseCode)
                            AppLog.logText(builder.toString())
                        }
                        ReportManager.mainHandler.post(
                            androidx.core.content.res.IDA(
                                responseCode, 7,
                                this
                            )
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    if (ReportManager.isDebugEnabled()) {
                        builder.append("\nerror = ")
                        builder.append(e.message)
                        AppLog.logText(builder.toString())
                    }
                    ReportManager.mainHandler.post(
                        DeferredCall(
                            28,
                            this,
                            e
                        )
                    )
                }
            }
        }
    }

    override fun onResponse(json: JSONObject?) {
        when (mode) {
            13 -> {
                try {
                    if (json!!.getInt("ret") == 200) {
                        val result = json.getJSONObject("data")
                        (first as ReportResultListener).onResult(result)
                    }
                } catch (e: Exception) {
                    AppLog.logParts(
                        "AppLogReporter",
                        "sendEvent success, but parse result fail"
                    )
                }
            }

            else -> (second as JsonCallback).onResponse(json)
        }
    }

    override fun onError(code: Int) {
        AppLog.logParts(
            "AppLogReporter",
            "sendEvent fail, errorCode=", code
        )
        try {
            val report = third as JSONObject
            val type = fourth as Int?
            report.put("type", type ?: 1)
        } catch (e: JSONException) {
        }
        (second as ReportResultListener).onResult(third as JSONObject)
    }

    fun bindAndQuery(): Any? {
        val connection: BoundConnection
        try {
            connection = BoundConnection(first as CountDownLatch, fourth as ResponseListener)
            if (!(second as Context).bindService(third as Intent, connection, Context.BIND_AUTO_CREATE)) {
                return null
            }
            (first as CountDownLatch).await()
        } catch (e: Throwable) {
            e.message
            return null
        }
        try {
            return (fourth as ResponseListener).handle(connection.service)
        } catch (e: Throwable) {
            e.message
            return null
        } finally {
            unbind(connection)
        }
    }

    fun unbind(connection: BoundConnection?) {
        if (connection != null) {
            try {
                (second as Context).unbindService(connection)
            } catch (e: Throwable) {
                e.message
            }
        }
    }

    override fun onKeysRemoved(windowIndex: Int, periodId: PeriodId?) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).keysRemoved()
            else -> if (prepareDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).keysRemoved()
        }
    }

    override fun onSessionReleased(windowIndex: Int, periodId: PeriodId?) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).sessionReleased()
            else -> if (prepareDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).sessionReleased()
        }
    }

    override fun onFailure() {
        when (mode) {
            3 -> {
                (first as AccessCodeRequest).result.resultCode = "51128"
                (second as CountDownLatch).countDown()
            }

            else -> ReportManager.executor.execute(HttpMethodTask(this, 1))
        }
    }

    override fun onKeysLoaded(windowIndex: Int, periodId: PeriodId?) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).keysLoaded()
            else -> if (prepareDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).keysLoaded()
        }
    }

    override fun onKeysRestored(windowIndex: Int, periodId: PeriodId?) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).keysRestored()
            else -> if (prepareDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).keysRestored()
        }
    }

    override fun onSessionManagerError(windowIndex: Int, periodId: PeriodId?, error: Exception) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).sessionManagerError(error)
            else -> if (prepareDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).sessionManagerError(error)
        }
    }

    override fun onSessionAcquired(windowIndex: Int, periodId: PeriodId?, state: Int) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).sessionAcquired(state)
            else -> if (prepareDispatchers(windowIndex, periodId)) (fourth as ResponseCallback).sessionAcquired(state)
        }
    }

    override fun onUpstreamDiscarded(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (third as EventDispatcher).upstreamDiscarded(loadData)
            else -> if (prepareDispatchers(windowIndex, periodId)) (third as EventDispatcher).upstreamDiscarded(adjustLoadData(loadData))
        }
    }

    override fun onLoadCanceled(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadCanceled(loadInfo, loadData)
            else -> if (prepareDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadCanceled(loadInfo, adjustLoadData(loadData))
        }
    }

    override fun onLoadStarted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadStarted(loadInfo, loadData)
            else -> if (prepareDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadStarted(loadInfo, adjustLoadData(loadData))
        }
    }

    override fun onLoadCompleted(windowIndex: Int, periodId: PeriodId?, loadInfo: LoadInfo, loadData: LoadData) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadCompleted(loadInfo, loadData)
            else -> if (prepareDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadCompleted(loadInfo, adjustLoadData(loadData))
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        periodId: PeriodId?,
        loadInfo: LoadInfo,
        loadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadError(loadInfo, loadData, error, wasCanceled)
            else -> if (prepareDispatchers(windowIndex, periodId)) (third as EventDispatcher).loadError(loadInfo, adjustLoadData(loadData), error, wasCanceled)
        }
    }

    override fun onDownstreamFormatChanged(windowIndex: Int, periodId: PeriodId?, loadData: LoadData) {
        when (mode) {
            7 -> if (prepareChildDispatchers(windowIndex, periodId)) (third as EventDispatcher).downstreamFormatChanged(loadData)
            else -> if (prepareDispatchers(windowIndex, periodId)) (third as EventDispatcher).downstreamFormatChanged(adjustLoadData(loadData))
        }
    }

    fun prepareDispatchers(windowIndex: Int, periodIdTmp: PeriodId?): Boolean {
        var periodId: PeriodId? = periodIdTmp
        if (periodId !== null) {
            periodId = (second as CompositeSource).mapPeriodId(first, periodId)
            if (periodId === null) {
                return false
            }
        }
        if ((third as EventDispatcher).windowIndex != windowIndex ||
            !EqualityUtils.areEqual((third as EventDispatcher).periodId, periodId)
        ) {
            third = EventDispatcher((second as CompositeSource).eventDispatcher.listeners, windowIndex, periodId, 0L)
        }
        if ((fourth as ResponseCallback).windowIndex != windowIndex ||
            !EqualityUtils.areEqual((fourth as ResponseCallback).periodId, periodId)
        ) {
            fourth = ResponseCallback((second as CompositeSource).callbackDispatcher.listeners, windowIndex, periodId)
        }
        return true
    }

    fun prepareChildDispatchers(windowIndex: Int, periodIdTmp: PeriodId?): Boolean {
        var periodId: PeriodId? = null
        if (periodIdTmp !== null) {
            val holder = first as SourceHolder
            var index = 0
            while (index < holder.periodIds.size) {
                if ((holder.periodIds[index] as PeriodId).sequenceNumber == periodIdTmp.sequenceNumber) {
                    periodId = periodIdTmp.copyWithKey(Pair.create(holder.key, periodIdTmp.periodKey))
                    break
                }
                index++
            }
            if (periodId === null) {
                return false
            }
        }
        val childIndex: Int = windowIndex + (first as SourceHolder).indexOffset
        if ((third as EventDispatcher).windowIndex != childIndex ||
            !EqualityUtils.areEqual((third as EventDispatcher).periodId, periodId)
        ) {
            third = EventDispatcher((second as SourceRegistry).eventDispatcher.listeners, childIndex, periodId, 0L)
        }
        if ((fourth as ResponseCallback).windowIndex != childIndex ||
            !EqualityUtils.areEqual((fourth as ResponseCallback).periodId, periodId)
        ) {
            fourth = ResponseCallback((second as SourceRegistry).callbackDispatcher.listeners, childIndex, periodId)
        }
        return true
    }

    fun adjustLoadData(loadData: LoadData): LoadData {
        val startTimeMs = loadData.startTimeMs
        val adjustedStartTimeMs = loadData.startTimeMs
        val endTimeMs = loadData.endTimeMs
        // No time offset applies here, so the given data is always returned unchanged
        if (startTimeMs == adjustedStartTimeMs && endTimeMs == loadData.endTimeMs) {
            return loadData
        }
        return LoadData(
            loadData.dataType,
            loadData.trackType,
            loadData.format,
            loadData.selectionReason,
            loadData.selectionData,
            startTimeMs,
            endTimeMs
        )
    }

    fun selectEndpoint(holder: ConfigHolder): Endpoint? {
        val candidates: ArrayList<Endpoint> = availableEndpoints(holder)
        if (candidates.size < 2) {
            return IterableUtils.firstOrDefault(candidates, null) as Endpoint?
        }
        Collections.sort(
            candidates,
            TrackSink(7)
        )
        val key = ArrayList<Pair<String, Int>>()
        var index = 0
        val topPriority = candidates[0].priority
        var scan = 0
        while (scan < candidates.size) {
            val endpoint = candidates[scan]
            if (topPriority == endpoint.priority) {
                val weight = endpoint.weight
                val address = endpoint.address
                key.add(Pair(address, weight))
                scan++
                continue
            }
            if (key.size == 1) {
                return candidates[0]
            }
            break
        }
        var selected = (fourth as MutableMap<Any?, Any?>)[key] as Endpoint?
        if (selected == null) {
            val top = candidates.subList(0, key.size)
            var total = 0
            for (position in 0 until top.size) {
                total += top[position].weight
            }
            // Weighted random pick among the endpoints sharing the top priority
            val roll = (second as Random).nextInt(total)
            var cumulative = 0
            while (true) {
                if (index >= top.size) {
                    selected = IterableUtils.last(top) as Endpoint
                    break
                }
                selected = top[index]
                cumulative += selected.weight
                if (roll < cumulative) {
                    break
                }
                index++
            }
            (fourth as MutableMap<Any?, Any?>)[key] = selected
            return selected
        }
        return selected
    }

    fun availableEndpoints(holder: ConfigHolder): ArrayList<Endpoint> {
        val now: Long = SystemClock.elapsedRealtime()
        removeExpired(first as MutableMap<Any?, Any?>, now)
        removeExpired(third as MutableMap<Any?, Any?>, now)
        val result = ArrayList<Endpoint>()
        var i = 0
        while (i < holder.size()) {
            val endpoint = holder.get(i) as Endpoint
            if (!(first as MutableMap<Any?, Any?>).containsKey(endpoint.address) &&
                !(third as MutableMap<Any?, Any?>).containsKey(endpoint.priority)
            ) {
                result.add(endpoint)
            }
            i++
        }
        return result
    }

    fun recordEvent(key: EnumKey, event: ActivityEvent): ActivityEvent {
        var recorder = (third as MutableMap<Any?, Any?>)[key] as ActivityRecord?
        if (recorder == null) {
            when (key) {
                EnumKey.ActivityStartStopEvent -> recorder =
                    ActivityRecorder(first as Context, fourth as RecordStore, second as BatteryState, 2)

                EnumKey.ActivityDataEvent -> recorder =
                    ActivityRecorder(first as Context, fourth as RecordStore, second as BatteryState, 1)

                EnumKey.ActivityPullUpEvent -> recorder =
                    ActivityRecorder(first as Context, fourth as RecordStore, second as BatteryState, 0)

                else -> {}
            }
            if (recorder != null) {
                (third as MutableMap<Any?, Any?>)[key] = recorder
            }
        }
        if (recorder != null) {
            recorder.record(event)
        }
        return event
    }

    fun executeRequest() {
        ReportManager.executor.execute(HttpMethodTask(this, 0))
    }

    override fun toString(): String {
        return when (this.mode) {
            1 -> pathString()

            else -> super.toString()
        }
    }

    fun pathString(): String {
        if (third as MultiTask? == null)
            return "\$"
        return if (fourth is Int)
            (third as MultiTask).pathString() + "[" + fourth + "]"
        else (third as MultiTask).pathString() + "." + fourth
    }
}
