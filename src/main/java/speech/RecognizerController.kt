/*
 * Drives voice recognition through one of two engines, chosen by the stored voice accent: the NUI
 * dialog SDK for any accent other than mandarin, and the iFlytek SpeechRecognizer for mandarin.
 * init, reached through prepare, must run first, because the mandarin path dereferences the
 * recognizer it creates with !!. startRecognize and stopRecognize store the committer and callback
 * on the shared ChatEvent ev, which is installed as NuiSdkManager.callback or wrapped in a
 * RecognitionListener. setSpeed and setAccent only update SpeechEngine and TTS settings; the
 * remaining overrides return at once.
 */
package speech

import android.content.Context
import android.util.Log
import com.alibaba.idst.nui.Constants
import com.iflytek.cloud.SpeechRecognizer
import analytics.AnalyticsEvent as TrackEvent
import listeners.SdkInitListener
import nui.NuiSdkManager
import org.json.JSONException
import org.json.JSONObject
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.PluginEntry
import app.keyboard.registry.TextListener
import torvelix.AppSettings
import tracking.Analytics
import app.result.Utils

class RecognizerController : PluginEntry {

    val ev = ChatEvent()

    override fun prepare(context: Context) = init(context)

    override suspend fun commitIfNonEmpty(
        sessionId: Int,
        committer: TextListener,
        action: KeyAction2,
    ): Boolean = false

    override fun stopRecognize(committer: TextListener) {
        // Clearing resultCallback detaches the startRecognize caller, while the committer stays on
        // ev.
        ev.committer = committer; ev.resultCallback = null
        Log.d("SpeechManager", "end speech recognize")
        // This is the same branch test as in startRecognize, so stop reaches the engine that was
        // started as long as the accent setting has not changed in between.
        if (AppSettings.getVoiceAccent() != "mandarin") {
            Log.d("NuiSpeech", "cancel dialog ${NuiSdkManager.nui_instance.stopDialog()} end")
        } else {
            SpeechEngine.recognizer?.stopListening()
        }
    }

    override fun setSpeed(speed: String) {
        SpeechEngine.speedLevel = speed
        // The rate comes from the saved voicePlaySpeedLevel (default 50), not from the speed
        // argument. Levels above 50 scale up to +1.0 and levels below scale down to -0.5: 100
        // gives 2.0, 75 gives 1.5, 25 gives 0.75 and 0 gives 0.5. The clamp only changes levels
        // outside 0..100; for example, 150 gives 3.0, which is clamped to 2.0.
        val currentSpeed =
            AppSettings.prefs.getInt("voicePlaySpeedLevel", 50)
        // The new rate is stored on the shared SystemTtsPlayer and is applied at its next speak
        // call.
        val s = SpeechEngine.systemTts.value
        val desiredUiScale = 1f + if (currentSpeed > 50) {
            (currentSpeed - 50) / 50.0f * 1.0f
        } else {
            (currentSpeed - 50) / 50.0f * 0.5f
        }
        s.speechRate = when {
            desiredUiScale < 0.5f -> 0.5f
            desiredUiScale > 2f   -> 2f
            else                  -> desiredUiScale
        }
    }

    override fun setAccent(accent: String) { SpeechEngine.accent = accent }

    override fun switchMode(type: Int, context: Context) = Unit

    override fun startRecognize(committer: TextListener, callback: ((String) -> Unit)?) {
        ev.committer = committer; ev.resultCallback = callback
        Log.d("SpeechManager", "start speech recognize")
        val accentEvent = TrackEvent.VOICE_CURRENT_ACCENT
        accentEvent.withParams(mapOf("accent" to SpeechEngine.accent))
        Analytics.track(accentEvent)
        if (AppSettings.getVoiceAccent() != "mandarin") {
            // The branch is chosen from AppSettings, but the model is looked up by
            // SpeechEngine.accent; an accent with no entry in SpeechModels.models throws here.
            val speechModel = SpeechModels.models[SpeechEngine.accent]!!
            val mode = Constants.VadMode.TYPE_P2T
            val nui = NuiSdkManager.nui_instance
            val params = try {
                val nlsConfig = JSONObject()
                nlsConfig.put("enable_intermediate_result", false)
                // The voice-detection fields are added only when NuiSdkManager.vadEnabled is set;
                // otherwise the config holds only the intermediate-result flag.
                if (NuiSdkManager.vadEnabled.get()) {
                    nlsConfig.put("enable_voice_detection", true)
                    nlsConfig.put("max_start_silence", 10000)
                    nlsConfig.put("max_end_silence", 800)
                }
                val root = JSONObject()
                root.put("nls_config", nlsConfig)
                root.put("service_type", 0)
                root.toString()
            } catch (e: JSONException) {
                e.printStackTrace()
                ""
            }
            nui.setParams(params)
            if (NuiSdkManager.initialized) {
                val dialogNui = NuiSdkManager.nui_instance
                val dialogParams = try {
                    val dialogConfig = JSONObject()
                    dialogConfig.put("app_key", speechModel)
                    dialogConfig.put("token", AppSettings.getNuiAccessToken())
                    dialogConfig.toString()
                } catch (e: JSONException) {
                    e.printStackTrace()
                    ""
                }
                Log.d("NuiSpeech", "dialog params: $dialogParams")
                val startDialog = dialogNui.startDialog(mode, dialogParams)
                Utils.logDebug("start done with ", startDialog, "NuiSpeech")
                // ev is installed before the return code is checked, so the failure report on the
                // next lines goes through the same callback object.
                NuiSdkManager.callback = ev
                // A nonzero startDialog code is treated as failure: it is logged and
                // resultCallback receives an empty string.
                if (startDialog != 0) {
                    Log.d("NuiSpeech", NuiSdkManager.describeError(startDialog, "start"))
                    NuiSdkManager.callback?.resultCallback?.invoke("")
                }
            } else {
                // Dialog engine not ready: report an empty result right away
                NuiSdkManager.callback = ev
                ev.resultCallback?.invoke("")
            }
        } else {
            // Each of these !! calls throws if init has not created the recognizer yet.
            SpeechEngine.recognizer!!.setParameter("params", null)
            SpeechEngine.recognizer!!.setParameter("cloud_grammar", null)
            SpeechEngine.recognizer!!.setParameter("subject", null)
            SpeechEngine.recognizer!!.setParameter("engine_type", "cloud")
            SpeechEngine.recognizer!!.setParameter("result_type", "json")
            SpeechEngine.recognizer!!.setParameter("language", "zh_cn")
            SpeechEngine.recognizer!!.setParameter("accent", SpeechEngine.accent)
            // VAD is fixed off here, unlike the NUI path, where it follows NuiSdkManager.vadEnabled.
            SpeechEngine.recognizer!!.setParameter("vad_enable", "0")
            SpeechEngine.recognizer!!.setParameter("vad_bos", "10000")
            SpeechEngine.recognizer!!.setParameter("vad_eos", "10000")
            SpeechEngine.recognizer!!.setParameter("asr_ptt", "1")
            SpeechEngine.recognizer!!.setParameter("audio_format", "wav")
            SpeechEngine.recognizer!!.setParameter("asr_audio_path", SpeechEngine.audioPath)
            SpeechEngine.recognizer?.startListening(RecognitionListener(ev))
        }
    }

    override suspend fun loadCandidates(
        sessionId: Int,
        index: Int,
        committer: TextListener,
    ) = Unit

    /**
     * The recognizer and the wav path under the app's external msc directory are both stored on
     * SpeechEngine. getExternalFilesDir returns null when shared storage is unavailable, and the
     * !! then throws.
     */
    fun init(context: Context) {
        SpeechEngine.init(context.applicationContext)
        val applicationContext = context.applicationContext
        SpeechEngine.recognizer = SpeechRecognizer.createRecognizer(
            applicationContext,
            SdkInitListener(0),
        )
        SpeechEngine.audioPath =
            applicationContext.getExternalFilesDir("msc")!!.absolutePath +
                    "/iat.wav"
    }

    override suspend fun onVoiceEnd(
        index: Int,
        committer: TextListener,
    ) = Unit

    override fun matchHandwriting(points: List<Any?>, committer: TextListener) = Unit
}
