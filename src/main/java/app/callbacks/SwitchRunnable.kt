package app.callbacks

import android.widget.PopupWindow

/** Kind 18: the screenshot chat's tip closes itself once its time is up. */
class SwitchRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 18) {
            (target as PopupWindow).dismiss()
        }
    }
}
