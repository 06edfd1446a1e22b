/*
 * Handles the voice input controls of the keyboard detail view, with kind picking the role: kind 0
 * starts or stops voice recognition, kind 2 opens the accent dialog, and kind 1 applies the accent
 * chosen there. The untyped invoke routes its argument to the View or String overload by kind, and
 * the kind 2 path builds the kind 1 handler that the dialog calls back. Starting recognition with
 * a non-mandarin accent also sets up the NUI speech engine, guarded by flags in NuiSdkManager.
 */
package app.ime.ui

import android.media.AudioRecord
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsEvent as ParamAnalyticsEvent
import app.network.NetworkUtils
import app.promo.AccentDialog
import app.promo.PromoDialog
import app.session.UserSession
import speech.AccentColors
import app.speech.SpeechEngine
import com.alibaba.idst.nui.CommonUtils
import com.alibaba.idst.nui.Constants
import com.alibaba.idst.nui.NativeNui
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import databinding.KeyboardDetailBinding
import java.io.File
import nui.NuiSdkManager
import torvelix.AppSettings
import lorderen.CoroutineLauncher
import tracking.Analytics
import util.LogUtils
import skinattr.ImeWarmup

class VoiceInputClickHandler(
    val binding: ViewBinding,
    val view: KeyboardInputView,
    val kind: Int
) : (Any?) -> Unit {
    /**
     * Takes the same arguments in the opposite order and passes them to the primary constructor.
     */
    constructor(inputView: KeyboardInputView, dialogBinding: ViewBinding, kind: Int) :
            this(dialogBinding, inputView, kind)

    override fun invoke(p1: Any?) {
        when (kind) {
            // The cast throws ClassCastException when the argument does not match the type the
            // kind expects, for example a String passed to a kind 0 handler.
            0, 2 -> invoke(p1 as View)
            else -> invoke(p1 as String)
        }
    }

    fun invoke(view2: View) {
        when (kind) {
            0 -> {
                // The checks run in order: no connection shows a toast, a non-VIP user gets the
                // promo dialog anchored on the view, and only a connected VIP user reaches voice
                // input.
                if (!NetworkUtils.hasInternetConnection()) {
                    Toast.makeText(
                        view.context,
                        "无网络，请重试",
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (!UserSession.isVipUser()) {
                    PromoDialog(
                        view.context,
                        3
                    ).showAtToken(view)
                } else {
                    // Warm-up runs on the IO dispatcher in GlobalScope, so it is not tied to the
                    // view's lifecycle and does not block the tap.
                    CoroutineLauncher.launch(GlobalScope, Dispatchers.IO) { ImeWarmup.eagerInit() }
                    var longPress = KeyboardInputView.punctuationCandidates
                    if (view.checkRecordAudioPermission()) {
                        // voiceShowing holds the state on the view: a tap while it is true stops,
                        // showing the tips, hiding the wave and telling the listener false;
                        // otherwise the reverse happens and the listener gets true.
                        if (view.voiceShowing) {
                            view.voiceShowing = false
                            (binding as KeyboardDetailBinding).voiceTips.visibility = View.VISIBLE
                            (binding as KeyboardDetailBinding).voiceWave.visibility = View.GONE
                            view.onVoiceRecognitionEventListener?.invoke(false)
                        } else {
                            view.voiceShowing = true
                            (binding as KeyboardDetailBinding).voiceTips.visibility = View.GONE
                            (binding as KeyboardDetailBinding).voiceWave.visibility = View.VISIBLE
                            (binding as KeyboardDetailBinding).voiceWave.e()
                            view.onVoiceRecognitionEventListener?.invoke(true)
                            val recognizer = SpeechEngine.recognizer
                            // The NUI engine is set up only while initialized is false, and
                            // initializing keeps a second setup from starting while one is under
                            // way.
                            if (AppSettings.getVoiceAccent() != "mandarin") {
                                if (!NuiSdkManager.initialized) {
                                    val applicationContext = view.context.applicationContext
                                    if (!NuiSdkManager.initializing) {
                                        NuiSdkManager.initializing = true
                                        // Recreate the NUI engine and its audio recorder from scratch.
                                        if (ContextCompat.checkSelfPermission(
                                                applicationContext,
                                                "android.permission.RECORD_AUDIO"
                                            ) == 0
                                        ) {
                                            NuiSdkManager.nui_instance.release()
                                            // An old recorder is released only when its state is
                                            // not 1, but it is always cleared to null so a fresh
                                            // one is created below.
                                            if (NuiSdkManager.audioRecorder != null) {
                                                Log.d("NuiSpeech", "reset audio recorder status")
                                                if (NuiSdkManager.audioRecorder!!.state != 1) {
                                                    Log.e("NuiSpeech", "audio recorder not init")
                                                    NuiSdkManager.audioRecorder?.release()
                                                }
                                                NuiSdkManager.audioRecorder = null
                                            }
                                            Log.d("NuiSpeech", "new audio recorder status")
                                            val modelPath = CommonUtils.getModelPath(applicationContext)
                                            Log.d("NuiSpeech", "use workspace $modelPath")
                                            val externalCacheDir = applicationContext.externalCacheDir
                                            // The debug path is the external cache path, a
                                            // separator, "debug_" and the current time in
                                            // milliseconds; if externalCacheDir is null,
                                            // StringBuilder appends the text "null" in its place.
                                            val debugPath = StringBuilder()
                                                .append(externalCacheDir?.absolutePath)
                                                .append(File.separator)
                                                .append("debug_")
                                                .append(System.currentTimeMillis())
                                                .toString()
                                            NuiSdkManager.prepareDebugDir(debugPath)
                                            NuiSdkManager.audioRecorder = AudioRecord(0, 16000, 16, 2, 2560)
                                            val nui = NativeNui()
                                            NuiSdkManager.nui_instance = nui
                                            // modelPath must be non-null here or the !! throws;
                                            // the init parameters are built from the model and
                                            // debug paths, with verbose logging.
                                            val initialize = nui.initialize(
                                                NuiSdkManager,
                                                NuiSdkManager.buildInitParams(modelPath!!, debugPath),
                                                Constants.LogLevel.LOG_LEVEL_VERBOSE,
                                                true
                                            )
                                            LogUtils.logValue("result = ", initialize, "NuiSpeech")
                                            // Only a result of 0 marks the engine ready; any other
                                            // code is logged with its description and leaves
                                            // initialized false so a later tap retries.
                                            if (initialize == 0) {
                                                NuiSdkManager.initialized = true
                                            } else {
                                                Log.d("NuiSpeech", NuiSdkManager.describeError(initialize, "init"))
                                                NuiSdkManager.initialized = false
                                            }
                                        }
                                        NuiSdkManager.initializing = false
                                    }
                                }
                            }
                        }
                    }
                }
            }

            else -> {
                // Kinds other than 0 open the accent dialog anchored on the view, with a kind 1
                // handler over the same binding and view as its callback, so the value the dialog
                // passes back is handled as an accent string.
                val dialog = AccentDialog(view.context)
                dialog.callback = (VoiceInputClickHandler(binding, view, 1))
                dialog.showAt(view)
            }
        }
    }

    fun invoke(accent: String) {
        // Kind 1 acts only for accents found in accentNames; every other kind sets the label to
        // the lookup result, null included, and always forwards the key.
        when (kind) {
            1 -> {
                val accentText = AccentColors.accentNames[accent]
                if (accentText != null) {
                    (binding as KeyboardDetailBinding).accentText.text = accentText
                    // A known accent is also tracked, with its display name as the style parameter
                    // of the event.
                    val event = ParamAnalyticsEvent.KEYBOARD_VOICE_LOCALISM_TYPE
                    event.setParams(
                        mapOf(
                            "style" to accentText
                        )
                    )
                    Analytics.track(event)
                    view.onVoiceAccentSelectedCallback?.invoke(accent)
                }
            }

            else -> {
                (binding as KeyboardDetailBinding).accentText.text = AccentColors.accentNames[accent]
                view.onVoiceAccentSelectedCallback?.invoke(accent)
            }
        }
    }
}
