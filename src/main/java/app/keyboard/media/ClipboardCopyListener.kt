/*
 * Copies one text field of a list item to the system clipboard on click and shows a short toast.
 * The mode picks the field: 0 the subtitle, 1 the time, and any other value the status. The
 * holder's view must be an AdBinding whose item is a ListItemBinding, as the KeyboardViewHolder
 * constructor that takes an AdBinding provides; otherwise the casts throw.
 */
package app.keyboard.media

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.ui.binding.AdBinding
import app.ui.binding.ListItemBinding
import clipboard.ClipboardHelper
import com.talrovan.input.R

class ClipboardCopyListener(
    private val holder: KeyboardViewHolder,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                val binding = (holder.view as AdBinding).item
                copyText(
                    v.context,
                    (binding as ListItemBinding).subtitleText.text.toString(),
                    v.context.getString(R.string.copy_success)
                )
            }
            1 -> {
                val binding = (holder.view as AdBinding).item
                copyText(
                    v.context,
                    (binding as ListItemBinding).timeText.text.toString(),
                    v.context.getString(R.string.copy_success)
                )
            }
            else -> {
                val binding = (holder.view as AdBinding).item
                copyText(
                    v.context,
                    (binding as ListItemBinding).statusText.text.toString(),
                    v.context.getString(R.string.copy_success)
                )
            }
        }
    }

    /**
     * Puts the text on the clipboard as a new plain-text clip, replacing what was there, then
     * shows the message as a short toast.
     */
    private fun copyText(context: Context, text: String, message: String) {
        // The clipboard service is looked up once and cached
        if (ClipboardHelper.clipboardManager == null) {
            ClipboardHelper.clipboardManager =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        }
        ClipboardHelper.clipboardManager?.setPrimaryClip(ClipData.newPlainText("", text))
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
