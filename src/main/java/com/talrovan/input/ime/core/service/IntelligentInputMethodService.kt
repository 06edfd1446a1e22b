/*
 * Runs the keyboard as an input method and keeps VoiceInputManager's shared state in step with the
 * service lifecycle: a ready flag, a coroutine scope, the current input connection and service,
 * and the active KeyboardController session. onCreate prepares the registered matchers and builds
 * the scope, onStartInput and onFinishInput set and clear the connection, and onDestroy resets
 * timers and cancels the scope. onWindowShown picks which panel to show, then logs and refreshes
 * it, while onWindowHidden undoes that. onComputeInsets reports where the visible panel starts in
 * full-screen handwriting mode.
 */
package com.talrovan.input.ime.core.service

import android.content.res.Resources
import android.inputmethodservice.InputMethodService
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodSubtype
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.abs
import analytics.AnalyticsEvent
import app.ime.ui.KeyboardPanelView
import app.keyboard.registry.VoiceInputManager
import app.skin.ViewFactory
import miberel.KeyboardController
import fenmeren.QuotaManager
import torvelix.AppSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import tracking.Analytics

class IntelligentInputMethodService : InputMethodService() {

    /**
     * Holds the supervisor job made in onCreate, so that onDestroy can cancel it and, with it,
     * every coroutine launched in VoiceInputManager.serviceScope, which is built on this job.
     */
    var scope: Job? = null

    override fun onCreate() {
        super.onCreate()
        VoiceInputManager.ready = true

        // With a SupervisorJob, one failing child coroutine does not cancel its siblings or the
        // scope; the work runs on the main thread.
        val serviceScope = SupervisorJob().also { scope = it }
        VoiceInputManager.serviceScope = CoroutineScope(serviceScope + Dispatchers.Main)

        // Every matcher gets this service as context, but only the one registered for the current
        // session id is also switched into that session's mode.
        VoiceInputManager.matchers.forEach { (_, entry) ->
            entry.prepare(this)
            if (VoiceInputManager.getMatcher(VoiceInputManager.getSessionId()) == entry) {
                entry.switchMode(VoiceInputManager.getSessionId(), this)
            }
        }

        // A LayoutInflater accepts a factory only once, so it is set here, ahead of
        // onCreateInputView inflating any keyboard view through it.
        val inflaterFactory = ViewFactory()
        LayoutInflater.from(this).setFactory(inflaterFactory)
    }

    override fun onCreateInputView(): View? {
        // With no session there is no input view; a session present here is cast to
        // KeyboardController.
        return (VoiceInputManager.session as KeyboardController?)?.createKeyboardView(this)
    }

    override fun onCurrentInputMethodSubtypeChanged(newSubtype: InputMethodSubtype) {
        super.onCurrentInputMethodSubtypeChanged(newSubtype)
    }

    override fun onDestroy() {
        super.onDestroy()
        VoiceInputManager.ready = false

        // Pending timers of all matchers are reset before the scope is cancelled.
        VoiceInputManager.matchers.forEach { (_, entry) ->
            entry.getPendingTimer()?.reset()
        }

        scope?.cancel(null)
    }

    override fun onFinishInput() {
        super.onFinishInput()
        // Both are cleared when the editor goes away so no stale connection is kept; onStartInput
        // sets them again for the next field.
        VoiceInputManager.connection = null
        VoiceInputManager.inputService = null
    }

    override fun onFinishInputView(finishingInput: Boolean) {
        super.onFinishInputView(finishingInput)
    }

    override fun onStartInput(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInput(attribute, restarting)
        VoiceInputManager.inputService = this
        // Read after super.onStartInput, so it is the connection to the editor just being started.
        VoiceInputManager.connection = currentInputConnection
    }

    override fun onStartInputView(attribute: EditorInfo?, restarting: Boolean) {
        super.onStartInputView(attribute, restarting)

        (VoiceInputManager.session as KeyboardController?)?.keyboardView?.let { v ->
            (v.context as? InputMethodService)
                ?.window
                ?.window
                ?.apply {
                    // The window draws edge to edge with a transparent navigation bar, so the
                    // keyboard view itself must make room for that bar through the insets listener
                    // below.
                    setNavigationBarColor(0)
                    WindowCompat.setDecorFitsSystemWindows(this, false)
                    ViewCompat.setOnApplyWindowInsetsListener(v.rootView) { view, insets ->
                        // The keys stay above the navigation bar, e.g. bottom 48 and top 0 give 48.
                        val navigationInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
                        v.updateBottomInset(abs(navigationInsets.bottom - navigationInsets.top))
                        // The insets are passed on unconsumed so the root view's default handling
                        // still runs.
                        ViewCompat.onApplyWindowInsets(view, insets)
                    }
                }
        }
    }

    override fun onComputeInsets(outInsets: Insets?) {
        super.onComputeInsets(outInsets)
        val kv = (VoiceInputManager.session as KeyboardController?)?.keyboardView
        // Only in full-screen handwriting mode with a keyboard view are the values from super
        // changed. The first visible panel, in the order chat, prologue input, keyboard, supplies
        // its top (relative to its parent) as both content and visible top, and the whole frame
        // stays touchable.
        if (kv != null && AppSettings.isFullScreenHandwritingMode()) {
            with(kv.binding) {
                if (this.inspirationalChat.visibility == View.VISIBLE) {
                    with(this.inspirationalChat) {
                        outInsets?.contentTopInsets = top
                        outInsets?.visibleTopInsets = top
                        outInsets?.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_FRAME
                    }
                } else if (this.prologueInputLayout.visibility == View.VISIBLE) {
                    with(this.prologueInputLayout) {
                        outInsets?.contentTopInsets = top
                        outInsets?.visibleTopInsets = top
                        outInsets?.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_FRAME
                    }
                } else {
                    with(this.keyboard) {
                        outInsets?.contentTopInsets = top
                        outInsets?.visibleTopInsets = top
                        outInsets?.touchableInsets = InputMethodService.Insets.TOUCHABLE_INSETS_FRAME
                    }
                }
            }
        }
    }

    override fun onWindowHidden() {
        super.onWindowHidden()
        VoiceInputManager.resetSession()
        (VoiceInputManager.session as KeyboardController?)?.let {
            // This flag pairs with onWindowShown: cleanup runs only after a show set it, so a
            // second hide does nothing more.
            if (it.handwritingEnabled) {
                it.handwritingEnabled = false
                it.keyboardView?.binding?.let { b ->
                    it.keyboardView?.resetKeyboardInput()
                    // The detail, config and type-selection views are hidden so none is still open
                    // on the next show.
                    b.candidatesDetailView.visibility = View.GONE
                    b.keyboardSystemConfig.visibility = View.GONE
                    b.keyboardTypeSelectView.visibility = View.GONE
                    // A quota refresh still running is cancelled, so nothing left over from this
                    // show is reused by the next one.
                    QuotaManager.refreshJob?.cancel(null)
                }
            }
        }
    }

    override fun onWindowShown() {
        super.onWindowShown()
        (VoiceInputManager.session as KeyboardController?)?.let {
            if (!it.handwritingEnabled) {
                it.handwritingEnabled = true
                it.keyboardView?.let { kv ->
                    Analytics.logEvent(AnalyticsEvent.KEYBOARD_START)
                    // A pending handwritingFlag chooses the panel once and is then cleared to
                    // null: true opens the chat, false the keyboard. With no flag, keyboardShown
                    // decides, true giving the chat.
                    when (KeyboardPanelView.handwritingFlag) {
                        true -> {
                            KeyboardPanelView.handwritingFlag = null
                            kv.showInspirationalChat()
                        }

                        false -> {
                            KeyboardPanelView.handwritingFlag = null
                            kv.showKeyboardView()
                        }

                        else -> {
                            if (KeyboardPanelView.keyboardShown) {
                                kv.showInspirationalChat()
                            } else {
                                kv.showKeyboardView()
                            }
                        }
                    }
                    with(kv.binding) {
                        // Checked after the panel was chosen: a visible chat or prologue input
                        // counts as a character-chat show, anything else as a plain keyboard show.
                        if (this.inspirationalChat.visibility == View.VISIBLE) {
                            Analytics.logEvent(AnalyticsEvent.KEYBOARD_CHAT_CHARACTER_SHOW)
                        } else if (this.prologueInputLayout.visibility == View.VISIBLE) {
                            Analytics.logEvent(AnalyticsEvent.KEYBOARD_CHAT_CHARACTER_SHOW)
                        } else {
                            Analytics.logEvent(AnalyticsEvent.KEYBOARD_SHOW)
                        }


                        if (this.keyboard.visibility == View.VISIBLE) {
                            kv.verifyPackageInstall()
                        }
                        // The quota is refreshed at most once per show, when the chat, prologue
                        // input or character settings view is visible.
                        if (this.inspirationalChat.visibility == View.VISIBLE) {
                            QuotaManager.refreshQuota()
                        } else if (this.prologueInputLayout.visibility == View.VISIBLE) {
                            QuotaManager.refreshQuota()
                        } else if (keyboardCharacterSetting.visibility == View.VISIBLE) {
                            QuotaManager.refreshQuota()
                        }

                         if (inspirationalChat.visibility == View.VISIBLE) {
                            inspirationalChat.refreshContent()
                        }
                        // The character settings view reloads its items and its quota display.
                        if (keyboardCharacterSetting.visibility == View.VISIBLE) {
                            keyboardCharacterSetting.updateCharacterItem()
                            keyboardCharacterSetting.binding.quotaDetail.updateQuota()
                        }
                    }
                }
            }
        }
    }

    // Keeps the keyboard at a fixed font scale regardless of the system setting.
    override fun getResources(): Resources {
        // The configuration is changed in place and pushed back only when the scale is not 1.0, so
        // later calls skip the update.
        val resources = super.getResources()
        resources.configuration?.let { newConfig ->
            if (newConfig.fontScale != 1.0f) {
                newConfig.fontScale = 1.0f
                resources.updateConfiguration(newConfig, resources.displayMetrics)
            }
        }
        return resources
    }
}
