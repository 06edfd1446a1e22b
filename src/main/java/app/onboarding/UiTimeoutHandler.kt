/*
 * A main-looper handler whose behavior depends on type. It reaches its target through a weak
 * reference, so a target that has been collected turns the message into a no-op. Type 0
 * auto-scrolls a page's list and reschedules itself every 2 s. Type 1 eases a picker's offset back
 * to zero and, once it settles, writes the chosen number into the owning page. Other types handle
 * a splash timeout by reporting the event and then continuing navigation.
 */
package app.onboarding

import ads.AdManager
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import app.ui.binding.ScrollBinding
import com.talrovan.input.component.view.PickerView
import com.talrovan.input.splash.SplashActivity
import analytics.AnalyticsEvent
import java.lang.ref.WeakReference
import tracking.Analytics as AnalyticsReporter

// type 0 holds a PageFragment, 1 a PickerView, anything else a SplashActivity
class UiTimeoutHandler(
    val type: Int,
    val target: WeakReference<*>
) : Handler(Looper.getMainLooper()) {
    /**
     * A shortcut for the picker type (1).
     */
    constructor(view: View) : this(1, WeakReference(view))

    override fun handleMessage(msg: Message) {
        when (type) {
            0 -> {
                // Any message other than what 1 is ignored.
                if (msg.what != 1) return
                val fragment = target.get() as PageFragment? ?: return
                val binding = fragment.binding ?: return
                // When the list is locked or idle, it nudges 1 px, over 200 ms if locked or 2000
                // ms otherwise. In any other state it scrolls 240 px over 2000 ms.
                if (fragment.isScrollLocked || fragment.currentState().isIdle) {
                    (binding as ScrollBinding).recyclerView.smoothScrollBy(1, 0, LinearInterpolator(), if (fragment.isScrollLocked) 200 else 2000)
                } else {
                    (binding as ScrollBinding).recyclerView.smoothScrollBy(240, 0, LinearInterpolator(), 2000)
                }
                val handler = fragment.handler
                // Reposting goes through the fragment's own handler. Scrolling therefore repeats
                // every 2 s until those messages are removed.
                handler.sendMessageDelayed(handler.obtainMessage(1), 2000L)
            }

            1 -> {
                val picker = target.get() as PickerView? ?: return
                // Example: an offset of 12 steps to 7, then to 2, and then snaps to 0.
                if (kotlin.math.abs(picker.offset) < 5f) {
                    picker.offset = 0f
                    // The selection is written only while a timer exists. Clearing the timer makes
                    // later small-offset ticks just redraw.
                    picker.timer?.let {
                        it.cancel()
                        picker.timer = null
                        val listener = picker.listener
                        if (listener != null) {
                            val index = picker.selectedIndex
                            // The item is cast to String and parsed with toInt, so non-numeric
                            // text throws NumberFormatException.
                            val data = picker.items[index] as String
                            val selection = listener as PickerSelectionListener
                            val page = selection.owner
                            when (selection.mode) {
                                0 -> {
                                    page.firstSelection = data.toInt()
                                    page.profile().primaryChoice = page.firstSelection
                                    ProfileDetailsPage.refresh(page)
                                    page.applySelection()
                                }
                                1 -> {
                                    page.secondSelection = data.toInt()
                                    page.profile().secondaryChoice = page.secondSelection
                                    ProfileDetailsPage.refresh(page)
                                    page.applySelection()
                                }
                                else -> {
                                    // Unlike modes 0 and 1, the third choice skips
                                    // ProfileDetailsPage.refresh.
                                    page.thirdSelection = data.toInt()
                                    page.profile().tertiaryChoice = page.thirdSelection
                                    page.applySelection()
                                }
                            }
                        }
                    }
                } else {
                    // Dividing the offset by its absolute value gives its sign, so each tick moves
                    // it 5 toward zero; for example, -12 becomes -7.
                    picker.offset = picker.offset - picker.offset / kotlin.math.abs(picker.offset) * 5f
                }
                // The picker redraws on every tick, whether it stepped or snapped.
                picker.invalidate()
            }

            else -> {
                // Only what 1 triggers the timeout path.
                if (msg.what != 1) {
                    return
                }
                val event = AnalyticsEvent.AD_OPENSCREEN_DENY_LOSED
                event.attach(mapOf("message" to "\u8d85\u65f6\u672a\u5c55\u793a"))
                AnalyticsReporter.report(event)
                // Ad routing runs first, and navigation follows only if the splash activity is
                // still reachable.
                AdManager.instance().route()
                (target.get() as SplashActivity?)?.loadAdAndNavigate()
            }
        }
    }
}
