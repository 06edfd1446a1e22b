package app.keyboard.callbacks

import android.widget.PopupWindow
import app.ime.ui.KeyboardPanelView

/** The screenshot chat's tip has closed: the keyboard lets the next tap on its entry open another. */
class KeyboardDismissListener(private val layout: KeyboardPanelView) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        layout.imageChatPopup = null
    }
}
