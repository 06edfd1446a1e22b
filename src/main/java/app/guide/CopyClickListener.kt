/*
 * Copies one of a chat item's three text views to the system clipboard when the view is clicked,
 * then shows a short "copied" toast. The listener keeps its view holder and an integer kind that
 * picks the text: 0 takes the primary text, 1 the secondary, and any other value the tertiary. The
 * clipboard manager is fetched from the system only when the shared ClipboardHelper field is still
 * null, so the first click from any listener fills it for all later ones.
 */
package app.guide

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import app.databinding.ChatItemBindings
import clipboard.ClipboardHelper
import com.talrovan.input.R

class CopyClickListener(private val owner: ChatActionViewHolder, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (kind == 0) {
            val context = view.context!!
            val string = owner.binding.primaryText.text.toString()
            val string2 = context.getString(R.string.common_copied)
            // The system service is looked up only on the first copy, and the cached manager is
            // reused after that.
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            // The clip gets an empty label, and only its plain text content matters to the paste
            // target.
            ClipboardHelper.clipboardManager?.setPrimaryClip(ClipData.newPlainText("", string))
            Toast.makeText(context, string2, Toast.LENGTH_SHORT).show()
        } else if (kind == 1) {
            val context = view.context!!
            val string = owner.binding.secondaryText.text.toString()
            val string2 = context.getString(R.string.common_copied)
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            ClipboardHelper.clipboardManager?.setPrimaryClip(ClipData.newPlainText("", string))
            Toast.makeText(context, string2, Toast.LENGTH_SHORT).show()
        } else {
            val context = view.context!!
            val string = owner.binding.tertiaryText.text.toString()
            val string2 = context.getString(R.string.common_copied)
            if (ClipboardHelper.clipboardManager == null) {
                ClipboardHelper.clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            }
            ClipboardHelper.clipboardManager?.setPrimaryClip(ClipData.newPlainText("", string))
            Toast.makeText(context, string2, Toast.LENGTH_SHORT).show()
        }
    }
}
