package com.talrovan.input.guide

import android.content.ComponentName
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.inputmethod.InputMethodInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.floating.overlay.FloatingBallView
import com.talrovan.input.R
import com.talrovan.input.ime.core.service.IntelligentInputMethodService
import com.talrovan.input.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import org.robolectric.util.ReflectionHelpers
import start.Screen
import torvelix.AppSettings
import java.time.Duration
import start.ServerTest

/** The keyboard guide follows the system: this keyboard not enabled, enabled, then chosen as default; it names the keyboard as the system does. */
@RunWith(RobolectricTestRunner::class)
class KeyboardGuideTest : ServerTest() {

    private val app = RuntimeEnvironment.getApplication()
    private val ime = InputMethodInfo(app.packageName, "com.talrovan.input.ime.core.service.IntelligentInputMethodService", "AI", null)
    private val other = InputMethodInfo("com.android.inputmethod.latin", "com.android.inputmethod.latin.LatinIME", "Latin", null)

    private fun system(enabled: Boolean, default: Boolean) {
        val imm = shadowOf(app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        imm.setInputMethodInfoList(listOf(other, ime))
        imm.setEnabledInputMethodInfoList(if (enabled) listOf(other, ime) else listOf(other))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.DEFAULT_INPUT_METHOD, (if (default) ime else other).id)
    }

    /** Lets the guide's 200 ms polling see the change. */
    private fun poll() {
        repeat(5) { ShadowLooper.idleMainLooper(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        Screen.settle(1)
    }

    private fun shown(guide: KeyboardGuideActivity): Fragment {
        val host = guide.supportFragmentManager.findFragmentById(R.id.guide_nav_host) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    /**
     * Consent first, as the splash takes it (the SDKs the chat guide reads start with it; a test run earlier
     * in this process may have given it already), then the guide.
     */
    private fun openGuide(): KeyboardGuideActivity {
        Screen.online()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        Screen.settle(1)
        Screen.findText(splash.getString(R.string.privacy_agree))?.performClick()
        Screen.settle(10) { shadowOf(app).nextStartedActivity != null }
        system(enabled = false, default = false)
        val guide = Robolectric.buildActivity(KeyboardGuideActivity::class.java).setup().get()
        Screen.settle(1)
        return guide
    }

    @Test
    fun guideWalksFromEnableToSwitchToChat() {
        // The default (settings are kept in a static across the tests of this process).
        AppSettings.getPrefs().edit().putBoolean("isHoverBallEnabled", true).commit()
        val guide = openGuide()

        // Not enabled: step one (enable the keyboard) is live, step two dimmed; step one opens the IME settings.
        val steps = shown(guide) as KeyboardStepGuideFragment
        assertTrue(steps.binding.viewStepOneLayout.isEnabled)
        assertFalse(steps.binding.viewStepTwoLayout.isEnabled)
        assertEquals(0.5f, steps.binding.viewStepTwoTitle.alpha)
        steps.binding.viewStepOneLayout.performClick()
        // The system's keyboard list, with the app's hint page over it (the last started comes first).
        val hint = shadowOf(guide).nextStartedActivity
        assertEquals(GuideOpenInputKeyboardActivity::class.java.name, hint.component?.className)
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(guide).nextStartedActivity.action)
        // The step and the hint page's voice name the keyboard as the system's list does.
        val name = app.packageManager.getServiceInfo(ComponentName(app, IntelligentInputMethodService::class.java), 0).loadLabel(app.packageManager).toString()
        assertTrue(steps.binding.viewStepOneTitle.text.contains(name))
        val speaking = Robolectric.buildActivity(GuideOpenInputKeyboardActivity::class.java, hint).setup()
        Screen.settle(1)
        assertTrue(shadowOf(speaking.get().speechHelper.value.tts).lastSpokenText.contains(name))
        speaking.pause().stop().destroy()

        // Enabled, not default, no overlay permission yet: step two (the hover ball's permission) is live.
        system(enabled = true, default = false)
        poll()
        assertTrue(shown(guide) === steps)
        assertFalse(steps.binding.viewStepOneLayout.isEnabled)
        assertTrue(steps.binding.viewStepTwoLayout.isEnabled)
        assertEquals(1f, steps.binding.viewStepTwoTitle.alpha)

        steps.binding.viewStepTwoLayout.performClick()
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(guide).nextStartedActivity.action)

        // Overlay allowed: the chat guide asks to switch keyboards by the hover ball.
        ShadowSettings.setCanDrawOverlays(true)
        poll()
        val chat = shown(guide) as KeyboardChatGuideFragment
        assertTrue(chat.binding.inputGroup.isVisible)
        assertFalse(chat.binding.chatGuideView.isShown)
        assertEquals(guide.getString(R.string.chatGuide_switch_to_kb_chat_guide), chat.binding.inputEdit.hint.toString())

        // Chosen as the default keyboard: the chat guide shows its chat list.
        system(enabled = true, default = true)
        poll()
        assertTrue(shown(guide) === chat)
        assertFalse(chat.binding.inputGroup.isVisible)
        assertTrue(chat.binding.chatGuideView.isShown)
        assertEquals(guide.getString(R.string.chatGuide_switch_to_kb_step_guide), chat.binding.inputEdit.hint.toString())
    }

    @Test
    fun withoutHoverBallTheGuideButtonSwitches() {
        AppSettings.getPrefs().edit().putBoolean("isHoverBallEnabled", false).commit()
        val guide = openGuide()

        // Not enabled: the direct-switch steps ask to enable the keyboard; only the first button works.
        val steps = shown(guide) as KeyboardDirectSwitchStepGuideFragment
        assertEquals(guide.getString(R.string.direct_switch_step1_hint), steps.binding.stepHint.text.toString())
        assertTrue(steps.binding.firstStepButton.isEnabled)
        assertFalse(steps.binding.secondStepButton.isEnabled)

        // Enabled: step two, switch to it (its button opens the system's keyboard picker).
        system(enabled = true, default = false)
        poll()
        assertEquals(guide.getString(R.string.direct_switch_step2_hint), steps.binding.stepHint.text.toString())
        assertFalse(steps.binding.firstStepButton.isEnabled)
        assertTrue(steps.binding.secondStepButton.isEnabled)

        // Chosen as the default keyboard: on to the chat guide's chat list.
        system(enabled = true, default = true)
        poll()
        val chat = shown(guide) as KeyboardChatGuideFragment
        assertTrue(chat.binding.chatGuideView.isShown)
    }

    @Test
    fun aHoverBallDraggedAgainThenHiddenSlidesWithOneUpdater() {
        val ball = FloatingBallView(RuntimeEnvironment.getApplication())
        repeat(2) {
            for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to 300f, MotionEvent.ACTION_UP to 300f)) {
                ball.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 0f, 0))
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        // Left alone, it fades and slides half off the edge.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(1, ReflectionHelpers.getField<List<*>>(ball.animator, "mUpdateListeners").size)
    }
}
