/*
 * Runs the one-time keyboard chat guide, with a stored preference flag deciding whether it has
 * already been shown. If it has, the keyboard is shown directly; otherwise the flag is cleared,
 * the step-zero views are awaited for up to three seconds and a GuidePopup is anchored on the
 * first of them. The function returns quietly when that wait times out or yields null.
 * StepGuideStartJob is a suspend function object that forwards to startChatGuide. The popup gets a
 * supervisor scope in which it loads replies on the main thread.
 */
package app.guide

import analytics.AnalyticsEvent
import android.view.Gravity
import app.databinding.ChatGuideBinding
import app.keyboard.registry.VoiceInputManager
import app.prefs.PreferenceHelper
import com.talrovan.input.guide.KeyboardChatGuideFragment
import miberel.KeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.Continuation
import tracking.Analytics

/** The chat guide state's job: runs the chat guide once the list is shown. */
class StepGuideStartJob(val fragment: KeyboardChatGuideFragment, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startChatGuide(fragment)
}

/**
 * 协程导览流程。
 */
suspend fun startChatGuide(fragment: KeyboardChatGuideFragment) {
    if (!PreferenceHelper.getPreferences().getBoolean("show_character_chat_guide_dialog", true)) {
        (VoiceInputManager.session as KeyboardController?)?.setSharedFlag(true)
        KeyboardChatGuideFragment.showKeyboard(fragment)
        return
    }
    // The flag is cleared before the wait, so the guide is not offered again even when the step
    // views never arrive.
    PreferenceHelper.getPreferences().edit().putBoolean("show_character_chat_guide_dialog", false).apply()
    KeyboardChatGuideFragment.requireBinding(fragment).inputEdit.clearFocus()
    val chatGuideView = (fragment.binding as ChatGuideBinding).chatGuideView
    // 获取起始点
    val startView = withTimeoutOrNull(3000L) { awaitStepViews(chatGuideView, 0) }
        ?: return
    val context = fragment.requireContext()
    val popup = GuidePopup(context)
    popup.setOnDismissListener(GuideDismissListener(fragment))
    if (startView.isEmpty()) return
    Analytics.logEvent(AnalyticsEvent.CHARACTER_KEYBOARD_GUIDE_SHOW)
    // Popup steps count from 0, matching the step index passed to awaitStepViews.
    popup.currentStep = 0
    popup.showAtLocation(startView.first(), Gravity.NO_GRAVITY, 0, 0)
    popup.setStepViews(0, startView)
    // With SupervisorJob, a failing child does not cancel the scope, and the popup keeps the scope
    // after this function returns.
    val scope = CoroutineScope(SupervisorJob())
    scope.launch(Dispatchers.Main) { popup.loadReplies() }
    popup.scope = scope
}
