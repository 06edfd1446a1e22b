/*
 * Builds the speech engine with a 16 kHz mono PCM recorder, then serves the engine's callbacks:
 * the engine pulls audio through onNuiNeedAudioData, the recorder is started and stopped in
 * onNuiAudioStateChanged, and results go to whatever ChatEvent sits in callback. initialize must
 * run first; a failed start leaves initialized false, so the next call tries again.
 */
package nui

import android.content.Context
import android.media.AudioRecord
import android.util.Log
import androidx.core.content.ContextCompat
import com.alibaba.idst.nui.AsrResult
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.INativeNuiCallback
import com.alibaba.idst.nui.NativeNui
import com.google.gson.Gson
import com.talrovan.input.speech.nui.model.NuiAsr
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import speech.ChatEvent

/**
 * The NUI dialog engine for the accents other than Mandarin: it owns the engine and its audio
 * recorder, feeds the recorder's audio to the engine, and hands the recognised text to the
 * running recognition (callback).
 */
object NuiSdkManager : INativeNuiCallback {
    var nui_instance: NativeNui = NativeNui.GetInstance()
    var audioRecorder: AudioRecord? = null
    var initialized = false
    var initializing = false
    val vadEnabled = AtomicBoolean(false)
    /**
     * Set by the running recognition; while it is null, results and errors are dropped.
     */
    var callback: ChatEvent? = null

    /** Builds the engine and its recorder once RECORD_AUDIO is granted. */
    fun initialize(context: Context) {
        val appContext = context.applicationContext
        // Returns early when already set up, mid-setup, or without the microphone permission (0 is
        // PERMISSION_GRANTED).
        if (initialized || initializing ||
            ContextCompat.checkSelfPermission(appContext, "android.permission.RECORD_AUDIO") != 0) return
        initializing = true
        // Any earlier engine and recorder are released before new ones replace them.
        nui_instance.release()
        audioRecorder?.release()
        val modelPath = CommonUtils.getModelPath(appContext)
        val debugPath = appContext.externalCacheDir?.absolutePath + File.separator + "debug_" + System.currentTimeMillis()
        prepareDebugDir(debugPath)
        // Default source, 16000 Hz, mono, 16-bit PCM, 2560-byte buffer; at 32000 bytes per second
        // that buffer holds 80 ms.
        audioRecorder = AudioRecord(0, 16000, 16, 2, 2560)
        val nui = NativeNui()
        nui_instance = nui
        val code = nui.initialize(this, buildInitParams(modelPath, debugPath), Constants.LogLevel.LOG_LEVEL_VERBOSE, true)
        initialized = code == 0
        if (!initialized) Log.d("NuiSpeech", describeError(code, "init"))
        initializing = false
    }

    fun prepareDebugDir(path: String) {
        File(path).mkdirs()
    }

    /**
     * The sample rate and pcm format must agree with the recorder built in initialize.
     */
    fun buildInitParams(workspace: String, debugPath: String): String = JSONObject()
        .put("workspace", workspace)
        .put("debug_path", debugPath)
        .put("url", "wss://nls-gateway.cn-shanghai.aliyuncs.com:443/ws/v1")
        .put("service_mode", "1")
        .put("sample_rate", "16000")
        .put("format", "pcm")
        .toString()

    fun describeError(code: Int, action: String): String = "$action failed, error code: $code"

    override fun onNuiEventCallback(event: Constants.NuiEvent, resultCode: Int, arg2: Int, asrResult: AsrResult?) {
        Log.d("NuiSpeech", "event $event, code $resultCode")
        when (event) {
            Constants.NuiEvent.EVENT_ASR_RESULT -> {
                // asrResult must be non-null for this event; its payload.result text goes to the
                // committer.
                val text = Gson().fromJson(asrResult!!.asrResult, NuiAsr::class.java).payload.result
                callback?.committer?.submitText(text)
            }
            // Nothing recognised: an empty result lets the keyboard say so.
            Constants.NuiEvent.EVENT_ASR_ERROR -> callback?.resultCallback?.invoke("")
            else -> {}
        }
    }

    override fun onNuiNeedAudioData(buffer: ByteArray, len: Int): Int {
        // Returns the byte count read, AudioRecord's negative error code, or -1 when no recorder
        // exists.
        val recorder = audioRecorder ?: return -1
        return recorder.read(buffer, 0, len)
    }

    override fun onNuiAudioStateChanged(state: Constants.AudioState) {
        Log.d("NuiSpeech", "audio state $state")
        when (state) {
            // Only STATE_OPEN starts recording; every other state stops it.
            Constants.AudioState.STATE_OPEN -> audioRecorder?.startRecording()
            else -> audioRecorder?.stop()
        }
    }
}
