/*
 * Runs one of three delayed actions on the main thread, chosen by mode, and holds its target only
 * through a weak reference, so a cleared target ends the work. Mode 0 auto-scrolls a
 * KeyboardFlavorFragment list and re-posts itself every two seconds. Mode 1 eases a PickerView's
 * scroll offset back to rest and, once it settles, passes the selected item to the owning
 * BirthdayPickerFragment. Any other mode handles an ad timeout on the splash screen.
 */
package app.profile.setup

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.LinearInterpolator
import app.ads.AdManagerProvider
import analytics.AnalyticsEvent2
import com.talrovan.input.component.view.PickerView
import com.talrovan.input.splash.SplashActivity
import tracking.Analytics
import java.lang.ref.WeakReference
import kotlin.math.abs

class DelayedActionHandler(val viewRef: WeakReference<*>, val mode: Int) : Handler(Looper.getMainLooper()) {

    /**
     * A bare view means picker mode.
     */
    constructor(view: View) : this(WeakReference(view), 1)

    override fun handleMessage(message: Message) {
        when (mode) {
            0 -> {
                if (message.what == 1) {
                    val fragment = viewRef.get() as KeyboardFlavorFragment?
                    if (fragment != null && fragment.binding != null) {
                        // Scrolls 240px over two seconds when neither firstLoad nor loaded is set;
                        // otherwise it creeps 1px, taking 200ms while firstLoad is set.
                        if (!fragment.firstLoad && !fragment.viewModel.loaded) {
                            fragment.binding!!.recyclerView.smoothScrollBy(
                                240, 0, LinearInterpolator(), 2000
                            )
                        } else {
                            fragment.binding!!.recyclerView.smoothScrollBy(
                                1, 0, LinearInterpolator(), if (fragment.firstLoad) 200 else 2000
                            )
                        }
                        // Re-posting message 1 keeps the loop going while the fragment and its
                        // binding exist.
                        fragment.handler.sendMessageDelayed(
                            fragment.handler.obtainMessage(1), 2000L
                        )
                    }
                }
            }
            1 -> {
                val pickerView = viewRef.get() as PickerView? ?: return
                // Each message moves the offset 5px toward zero, e.g. 12 to 7 to 2, then snaps it
                // to 0 once it is under 5; negative offsets step up the same way.
                if (abs(pickerView.scrollOffset) < 5.0f) {
                    pickerView.scrollOffset = 0.0f
                    val timerTask = pickerView.timerTask
                    // The selection is dispatched only once, because the timer task is cancelled
                    // and cleared and later messages find it null.
                    if (timerTask != null) {
                        timerTask.cancel()
                        pickerView.timerTask = null
                        val onSelectListener = pickerView.onSelectListener
                        if (onSelectListener != null) {
                            val selectedValue = pickerView.items[pickerView.selectedIndex]
                            // Assumes a PickerValueListener; any other type throws
                            // ClassCastException.
                            val listener = onSelectListener as PickerValueListener
                            val fragment2 = listener.owner
                            when (listener.mode) {
                                0 -> {
                                    fragment2.year = selectedValue.toInt()
                                    fragment2.getViewModel().pageIndex = fragment2.year
                                    // Year and month changes can alter the month's length, so the
                                    // days are refreshed; a day change skips this.
                                    BirthdayPickerFragment.refreshDays(fragment2)
                                    fragment2.updateAgeAndZodiac()
                                }
                                1 -> {
                                    fragment2.month = selectedValue.toInt()
                                    fragment2.getViewModel().pageSize = fragment2.month
                                    BirthdayPickerFragment.refreshDays(fragment2)
                                    fragment2.updateAgeAndZodiac()
                                }
                                else -> {
                                    fragment2.day = selectedValue.toInt()
                                    fragment2.getViewModel().totalCount = fragment2.day
                                    fragment2.updateAgeAndZodiac()
                                }
                            }
                        }
                    }
                } else {
                    val offset = pickerView.scrollOffset
                    pickerView.scrollOffset = offset - (offset / abs(offset)) * 5.0f
                }
                pickerView.invalidate()
            }
            else -> {
                // Logs the event, drops the ad, then moves the splash activity on if it still
                // exists.
                if (message.what != 1) return
                val event = AnalyticsEvent2.AD_OPENSCREEN_DENY_LOSED
                event.setParams(mapOf("message" to "超时未展示"))
                Analytics.track(event)
                AdManagerProvider.getInstance().destroyAd()
                val activity = viewRef.get() as SplashActivity?
                if (activity != null) {
                    activity.launchNextScreen()
                }
            }
        }
    }
}
