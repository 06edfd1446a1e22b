/*
 * Holds process-wide speech state in a companion object and picks either a cloud synthesizer or
 * the system TTS player for playback. init sets up the cloud utility once, guarded by
 * sdkInitialized, and initializes the system player and the NUI SDK on every call. speak always
 * stops current playback first, stores the caller's listener in pendingCallback and records the
 * engine it started in currentEngine; stop uses that engine to halt audio and report completion.
 */
package speech

import android.content.Context
import android.util.Log
import app.network.NetworkUtils
import app.result.Utils
import com.talrovan.input.R
import analytics.AnalyticsEvent2
import com.alibaba.idst.nui.NativeNui
import com.iflytek.cloud.Setting
import com.iflytek.cloud.SpeechRecognizer
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SpeechUtility
import torvelix.AppSettings
import java.io.File
import nui.NuiSdkManager

abstract class SpeechManager {
    companion object {
        val systemTts: Lazy<SystemTtsPlayer> = lazy(LazyTtsFactory.INSTANCE)
        var lastText: String = ""
        var synthesizer: SpeechSynthesizer? = null
        var recognizer: SpeechRecognizer? = null
        /**
         * RecognitionListener shares this buffer: partial results build up here until the last
         * result arrives, and errors empty it.
         */
        val resultBuffer: StringBuffer = StringBuffer()
        var sdkInitialized: Boolean = false
        lateinit var pcmFile: File
        var cacheDir: String = ""
        var currentEngine: Any? = null
        var ttsDir: String = ""
        /**
         * These three values are read once, when the companion loads, so later preference changes
         * reach them only if the fields are reassigned. A stored speed of 50, for example, becomes
         * the string "50" passed as the synthesizer's speed.
         */
        var accent: String = AppSettings.getVoiceAccent()
        var speedLevel: String = AppSettings.prefs
            .getInt("voicePlaySpeedLevel", 50).toString()
        var voiceRole: String = AppSettings.prefs
            .getString("voiceRole", "default")
            ?: "default"
        var pendingCallback: GuideSpeechListener? = null
        /** Where the cloud recognizer keeps the recorded audio. */
        var audioPath: String = ""

        fun init(context: Context) {
            if (!sdkInitialized) {
                SpeechUtility.createUtility(context, "appid=" + context.getString(R.string.sc_ident))
                Setting.setShowLog(true)
                sdkInitialized = true
            }
            systemTts.value.init(context)
            Log.d("NuiSpeech", "current sdk version: ${NativeNui.GetInstance().GetVersion()}")
            NuiSdkManager.initialize(context)
        }

        fun speak(texts: String, callback: GuideSpeechListener?) {
            Log.d("SpeechManager", "start speech synthesizer")
            // Stopping first reports onSpeakCompleted to the previous listener before
            // pendingCallback is overwritten with the new one.
            stop()
            pendingCallback = callback
            // The cloud voice needs a network connection and a chosen role; otherwise the system TTS speaks.
            currentEngine = if (NetworkUtils.hasInternetConnection() && voiceRole != "default") {
                // The file is deleted before each cloud synthesis because
                // SpeechSynthesizerListener appends buffer events to pcmFile. It has to be
                // assigned before startSpeaking so those appends land in this file.
                val file = File(cacheDir, "tts_pcmFile.pcm")
                pcmFile = file
                file.delete()
                val synth = synthesizer!!
                synth.setParameter("params", null)
                synth.setParameter("engine_mode", "cloud")
                synth.setParameter("tts_data_notify", "1")
                synth.setParameter("voice_name", voiceRole)
                androidx.fragment.app.ZAJ.v("role", voiceRole, AnalyticsEvent2.VOICE_CURRENT_ROLE, AnalyticsEvent2.VOICE_CURRENT_ROLE)
                synth.setParameter("speed", speedLevel)
                synth.setParameter("pitch", "50")
                synth.setParameter("volume", "50")
                synth.setParameter("stream_type", "3")
                synth.setParameter("request_audio_focus", "false")
                synth.setParameter("audio_format", "pcm")
                synth.setParameter("tts_audio_path", ttsDir + "/tts.pcm")
                val code = synth.startSpeaking(texts, SpeechSynthesizerListener(callback))
                // A nonzero code is only logged; currentEngine is still set to the synthesizer.
                if (code != 0) {
                    Utils.logDebug("error code = ", code, "SpeechManager")
                }
                synth
            } else {
                androidx.fragment.app.ZAJ.v("role", voiceRole, AnalyticsEvent2.VOICE_CURRENT_ROLE, AnalyticsEvent2.VOICE_CURRENT_ROLE)
                systemTts.value.speak(texts, TtsCallbackAdapter(callback, 1))
                systemTts.value
            }
        }

        fun stop() {
            Log.d("SpeechManager", "end speech synthesizer")
            val engine = currentEngine
            // With no engine, or an engine of another type, stop returns early, so the callback is
            // neither completed nor cleared.
            when (engine) {
                is SpeechSynthesizer -> engine.stopSpeaking()
                is SystemTtsPlayer -> {
                    Log.d("SystemSpeech", "$engine stop: ")
                    engine.tts?.stop()
                }
                else -> return
            }
            pendingCallback?.onSpeakCompleted()
            pendingCallback = null
            currentEngine = null
        }
    }
}
