/*
 * Singleton that holds the input method service, its connections, the active keyboard session and
 * a matcher per keyboard type, through which key presses and recognized speech reach the text
 * field. processMatch first lets the matcher for the current keyboard type commit a key's text;
 * when it declines, the key is handled by its code on a one-thread dispatcher inside serviceScope.
 * All text goes through the shared committer, whose engine is set to this object at init.
 * serviceScope is lateinit and must be assigned before processMatch, startSession or flushPending
 * launch work. initSpeech prepares the speech synthesizer once per TextSpeaker.
 */
package app.keyboard.registry

import android.content.Context
import android.inputmethodservice.InputMethodService
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.PHC
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.util.ResourceUtil

import java.util.HashMap
import java.util.concurrent.Executors

import miberel.KeyboardController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import torvelix.AppSettings
import fenmeren.QuotaManager

import app.skin.SkinManager

import app.skin.SkinListener

import speech.SpeechEngine
import speech.TextSpeaker

import android.util.Log
import com.iflytek.cloud.InitListener

object VoiceInputManager {

    /**
     * Null when no service is running; noSpeechToastLambda also uses it as the toast's context.
     */
    var inputService: InputMethodService? = null
    /**
     * Launching on it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var serviceScope: CoroutineScope

    /**
     * Cast to KeyboardController wherever read, so any other ActiveHolder type throws
     * ClassCastException.
     */
    var session: ActiveHolder? = null

    /** True while the input method service exists. */
    var ready = false

    var connection: InputConnection? = null
    var currentConnection: InputConnection? = null

    var isListening = false

    /**
     * Keys are the single bit flags 1 to 32 set by registerMatchers and read by keyboard type in
     * getMatcher.
     */
    val matchers = HashMap<Int, PluginEntry>()
    val nullMatcher = NullMatcher()
    /**
     * One thread, so processMatch's background work never runs in parallel with itself.
     */
    val executor = Executors.newFixedThreadPool(1).asCoroutineDispatcher()
    val committer = TextListener()

    var lastText = ""
    var tts: TextSpeaker? = null

    /** Message 1 speaks the text TtsTextUpdate collected, once typing has paused. */
    val mainHandler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == 1 && lastText.isNotEmpty()) {
            tts?.speak(lastText)
            // Cleared so a later message with nothing new typed speaks nothing.
            lastText = ""
        }
        // Returning true marks the message handled, so the Handler's own handleMessage is skipped.
        true
    }

    init {
        // The committer posts text and matches to this manager's connection and session.
        committer.engine = this
        // Runs once, on first access to this object.
        SkinManager.getInstance().listeners.add(SkinListener())
    }

    /**
     * currentConnection wins when set; connection is only the fallback.
     */
    fun getActiveConnection(): InputConnection? =
        currentConnection ?: connection

    // ──────────────────────── 配置 ────────────────────────

    fun registerMatchers(flags: Int, matcher: PluginEntry) {
        // Each of the six flag values 1 to 32 that PHC.o accepts gets this matcher; a later call
        // overwrites the same keys.
        if (PHC.o(flags, 1)) matchers[1] = matcher
        if (PHC.o(flags, 2)) matchers[2] = matcher
        if (PHC.o(flags, 4)) matchers[4] = matcher
        if (PHC.o(flags, 8)) matchers[8] = matcher
        if (PHC.o(flags, 16)) matchers[16] = matcher
        if (PHC.o(flags, 32)) matchers[32] = matcher
    }

    /**
     * Unregistered types fall back to nullMatcher, so callers always get a PluginEntry.
     */
    fun getMatcher(sessionId: Int): PluginEntry =
        matchers[sessionId] ?: nullMatcher

    fun initSpeech(context: Context) {
        val speaker = tts
        // Needs a speaker that is not enabled yet; setting enabled at the end makes later calls do
        // nothing.
        if (speaker != null && !speaker.enabled) {
            SpeechEngine.init(context.applicationContext)
            SpeechEngine.synthesizer = SpeechSynthesizer.createSynthesizer(context.applicationContext, InitListener { code -> Log.d("SpeechManager", "synthesizer init: $code") })
            val extCache = context.applicationContext.externalCacheDir
            // externalCacheDir returns null when shared storage is unavailable, and then !! throws
            // NullPointerException.
            SpeechEngine.cacheDir = extCache!!.absolutePath
            val msc = context.applicationContext.getExternalFilesDir("msc")
            SpeechEngine.ttsDir = msc!!.absolutePath

            val textResPath = StringBuffer()
            textResPath.append(
                ResourceUtil.generateResourcePath(
                    context.applicationContext,
                    ResourceUtil.RESOURCE_TYPE.assets,
                    "tts/common.jet"
                )
            ).append(";").append(
                ResourceUtil.generateResourcePath(
                    context.applicationContext,
                    ResourceUtil.RESOURCE_TYPE.assets,
                    "tts/xiaoyan.jet"
                )
            )
            val configPath = textResPath.toString()

            // Runs once: a saved xiaoyan role is switched to default, then the flag is cleared so
            // the check is skipped afterwards.
            if (AppSettings.prefs.getBoolean("check_and_upgrade_voice_role", true)) {
                val role = SpeechEngine.voiceRole
                if ("xiaoyan" == role) {
                    val editor = AppSettings.prefs.edit()
                    editor.putString("voiceRole", "default")
                    editor.apply()
                    SpeechEngine.voiceRole = "default"
                }
                AppSettings.prefs.edit().putBoolean("check_and_upgrade_voice_role", false).apply()
            }
            speaker.enabled = true
        }
    }

    suspend fun processMatch(action: KeyAction2, source: KeySource) {
        // Only taps use the keyboard type's matcher; other sources go to nullMatcher, which just
        // commits non-empty text.
        val matcher = if (source == KeySource.CLICK) getMatcher(getSessionId()) else nullMatcher
        if (!matcher.commitIfNonEmpty(getSessionId(), committer, action)) {
            serviceScope.launch(executor) {
                // 0x4000 段为功能键，其余按文本提交
                if ((action.code and 0xf000) shr 12 == 4) {
                    // For example 0x4002 masks to 2 and performs the Go action; codes other than
                    // 0, 2, 9 and 13 do nothing.
                    when (action.getCodeWithoutModifiers()) {
                        0 -> withContext(Dispatchers.Main) { sendKey(KeyEvent.KEYCODE_DEL) }
                        2 -> {
                            val conn = currentConnection
                            if (conn != null) {
                                conn.performEditorAction(EditorInfo.IME_ACTION_GO)
                            } else {
                                // Without a current connection, the service's default editor
                                // action is sent instead.
                                inputService?.sendDefaultEditorAction(false)
                            }
                        }
                        9 -> withContext(Dispatchers.Main) { cancelSession() }
                        13 -> withContext(Dispatchers.Main) { sendKey(KeyEvent.KEYCODE_ENTER) }
                    }
                } else {
                    // Commits non-empty text that the matcher declined; empty text is dropped.
                    val text = action.text
                    if (text.length > 0) {
                        committer.submitText(text)
                    }
                }
            }
        }
    }

    fun startSession() {
        val sess = session
        // Launches only when the session has a keyboard view.
        if (sess != null && (sess as KeyboardController).keyboardView != null) {
            serviceScope.launch(Dispatchers.Main, block = jalralia.SetInputViewJob(sess))
        }
    }

    fun getSessionId(): Int {
        // With no session, type 1 is used, the first key registerMatchers fills.
        val sess = session ?: return 1
        return (sess as KeyboardController).keyboardType
    }

    fun flushPending() {
        // engine is set in init, so this launches unless engine was later set to null.
        if (committer.engine != null) {
            serviceScope.launch(Dispatchers.Main) { DeleteSurroundingLambda().run() }
        }
    }

    fun resetSession() {
        val matcher = getMatcher(getSessionId())
        val timer = matcher.getPendingTimer()
        if (timer != null) {
            timer.reset()
        }
        // The timer is reset even without a session or keyboard view; only the candidate update
        // needs both.
        val sess = session ?: return
        val kv = (sess as KeyboardController).keyboardView ?: return
        kv.updateCandidates(MatchResult2())
    }

    /**
     * Same steps as resetSession; processMatch calls it on Main for function code 9.
     */
    fun cancelSession() {
        val matcher = getMatcher(getSessionId())
        val timer = matcher.getPendingTimer()
        if (timer != null) {
            timer.reset()
        }
        val sess = session ?: return
        val kv = (sess as KeyboardController).keyboardView ?: return
        kv.updateCandidates(MatchResult2())
    }

    fun commitSpeech(text: String) {
        // Recognized speech goes through the same committer as typed keys.
        committer.submitText(text)
    }

    /** A key down and up, so the field sees a whole key press. */
    private fun sendKey(keyCode: Int) {
        getActiveConnection()?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        getActiveConnection()?.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
    }

    /** The user's account changed: the chat quota shown on the keyboard is fetched again. */
    fun refreshUserState() {
        QuotaManager.refreshQuota()
    }

    fun hideInput() {
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        inputService?.requestHideSelf(InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
