/*
 * Reacts to primary clipboard changes by reading the first clip item as text and asking the
 * keyboard panel to show clipboard content only when that text differs from the last text recorded
 * in ClipboardHelper.
 */
package app.ime.ui

import android.content.ClipboardManager
import android.content.Context
import clipboard.ClipboardHelper

class ClipboardChangeListener(
    val context: Context,
    val owner: KeyboardPanelView,
) : ClipboardManager.OnPrimaryClipChangedListener {

    override fun onPrimaryClipChanged() {
        // The system ClipboardManager is fetched once and cached in ClipboardHelper for later
        // calls.
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }

        val clipboardManager = ClipboardHelper.clipboardManager
        val clip =
            clipboardManager?.primaryClip

        var clipboardText: String? = null
        if (clip != null && clip.itemCount > 0) {
            val text = clip.getItemAt(0)
                .coerceToText(context)
                .toString()
            // Storing the text before showing it means a repeated notification carrying the same
            // text shows nothing.
            if (ClipboardHelper.lastText != text) {
                ClipboardHelper.lastText = text
                clipboardText = text
            }
        }
        val hasText = clipboardText != null
        if (hasText) {
            owner.showClipboardContent()
        }
    }
}
