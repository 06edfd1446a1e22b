package app.context

import android.view.View

/**
 * Forwards a click only when at least intervalMillis have passed since lastClickTime. The first
 * click always passes because lastClickTime starts at 0.
 */
class ThrottledClickListener(
    private val recordEveryClick: Boolean = true,
    private val intervalMillis: Int = 300,
    private val onClick: (v: View?) -> Unit
) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= intervalMillis) {
            onClick.invoke(v)
            lastClickTime = currentTime
        }
        // With recordEveryClick, dropped clicks also restart the interval. With a 300 ms interval
        // and clicks at 0, 200 and 400, the click at 400 is dropped. With false, only forwarded
        // clicks count, so the click at 400 goes through.
        if (recordEveryClick) {
            lastClickTime = currentTime
        }
    }
}
