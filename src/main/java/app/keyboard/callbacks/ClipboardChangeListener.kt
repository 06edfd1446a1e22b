/*
 * Reacts to changes of the primary clip by showing the keyboard's clipboard group, but only when
 * the first item's text differs from the text last seen. That last text and the ClipboardManager
 * are shared through ClipboardHelper, which this listener fills on first use.
 */
package app.keyboard.callbacks

import android.content.ClipboardManager
import android.content.Context
import clipboard.ClipboardHelper

class ClipboardChangeListener(
    val context: Context,
    val keyboardView: KeyboardLayout
) :
    ClipboardManager.OnPrimaryClipChangedListener {
    override fun onPrimaryClipChanged() {
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        val clip = ClipboardHelper.clipboardManager?.primaryClip
        var text: String? = null
        if (clip != null && clip.itemCount > 0) {
            // coerceToText also turns non-text items such as URIs or intents into text, so any
            // clip that has an item reaches the comparison.
            val newText = clip.getItemAt(0).coerceToText(context).toString()
            if (ClipboardHelper.lastText != newText) {     //newText:当前剪贴板最新内容，lastText:上一次获得的剪贴板内容
                ClipboardHelper.lastText = newText
                text = newText
            }
        }

        // An empty clip or an unchanged text leaves text null, so repeated notifications for the
        // same content do not reopen the group.
        if (text != null) {
            keyboardView.showClipboardGroup()
        }
    }
}
