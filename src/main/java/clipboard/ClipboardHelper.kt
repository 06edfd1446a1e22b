/*
 * Copies plain text to the system clipboard under an empty label and shows a confirmation toast on
 * the given view. The ClipboardManager is fetched on the first call and reused after that.
 */
package clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import tracking.ToastHelper

object ClipboardHelper {
    var clipboardManager: ClipboardManager? = null
    var lastText:String? = null

    fun copyToClipboard(context: Context,view: View,text:String){

        if (clipboardManager == null) clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        clipboardManager?.setPrimaryClip(ClipData.newPlainText("",text))
        ToastHelper.showToast(view,"文本已复制到剪贴板")
    }
}
