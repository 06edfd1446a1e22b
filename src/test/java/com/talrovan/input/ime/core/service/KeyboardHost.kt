package com.talrovan.input.ime.core.service

import android.app.Activity
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethod
import android.widget.EditText
import android.widget.TextView
import app.ime.ui.KeyboardPanelView
import app.prefs.PreferenceHelper
import com.talrovan.input.R
import com.talrovan.input.splash.SplashActivity
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers
import start.Screen

/**
 * The keyboard as a user meets it: consent given in the app (unless [consent] is false: the keyboard enabled
 * before the app was ever opened), another app's text field focused, the system starting the input method and showing it.
 */
class KeyboardHost(consent: Boolean = true) {
    val editor: EditText
    val service: IntelligentInputMethodService
    val panel: KeyboardPanelView

    init {
        // The user has agreed to the privacy terms in the app before, as enabling the keyboard follows it
        // (the app's objects keep the consent from a test before in this JVM).
        Screen.online()
        if (consent && !PreferenceHelper.isPrivacyAgreed()) {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            Screen.settle(1)
            Screen.findText(splash.getString(R.string.privacy_agree))!!.performClick()
            Screen.settle(1)
        }
        // The app's window keeps the focus while the keyboard shows, as on a device (keys sent as key events reach its field).
        val activity = Robolectric.buildActivity(Activity::class.java).setup().windowFocusChanged(true).get()
        editor = EditText(activity)
        activity.setContentView(editor)
        editor.requestFocus()
        service = Robolectric.buildService(IntelligentInputMethodService::class.java).create().get()
        val info = EditorInfo()
        val connection = editor.onCreateInputConnection(info)
        val system = service.onCreateInputMethodInterface() as InputMethod
        // The window token the system hands over through attachToken (whose display area Robolectric lacks).
        ReflectionHelpers.callInstanceMethod<Any>(service.window, "setToken", ReflectionHelpers.ClassParameter.from(IBinder::class.java, Binder()))
        system.startInput(connection, info)
        service.showWindow(true)
        panel = service.window.window!!.decorView.find { it is KeyboardPanelView } as KeyboardPanelView
        Screen.settle(1)
        // The keyboard first opens on the character chat; its keyboard button brings up the keys.
        panel.binding.inspirationalChat.binding.dismissBtn.performClick()
        Screen.settle(1)
    }

    /** The first visible view of the keyboard that [match] picks. */
    fun find(match: (View) -> Boolean): View? = panel.find(match)

    fun key(label: String) = find { it is KeyView && it.labelText == label }!!

    fun text(text: String) = find { it is TextView && it.text.toString() == text }

    /** Runs the main looper until a view showing [text] appears. */
    fun awaitView(text: String): View? {
        Screen.settle(5) { text(text) != null }
        return text(text)
    }

    fun type(vararg labels: String) = labels.forEach { key(it).performClick() }

    /** A finger's tap on the middle of [view], sent to the keyboard's window: the view on top at that point takes it. */
    fun tap(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val now = SystemClock.uptimeMillis()
        panel.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        panel.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screen.settle(1)
    }

    /** Runs the main looper until the editor holds [text] (keys are handled on the key thread, then committed on the main one). */
    fun awaitText(text: String): String {
        Screen.settle(5) { editor.text.toString() == text }
        return editor.text.toString()
    }

    private fun View.find(match: (View) -> Boolean): View? {
        if (visibility != View.VISIBLE) return null
        if (match(this)) return this
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(match)?.let { return it }
        return null
    }
}
