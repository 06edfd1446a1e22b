package app.callbacks

import android.net.Uri
import app.ime.ui.KeyboardPanelView

/**
 * Kind 3: a tap on the screenshot chat's tip opens the keyboard's image chat on the screenshot it
 * shows; with no screenshot it does nothing.
 */
class ImageChatCallback(private val kind: Int, private val uri: Uri?, private val layout: KeyboardPanelView) : () -> Unit {
    override fun invoke() {
        if (kind == 3 && uri != null) {
            layout.binding.imageChat.setup(uri)
        }
    }
}
