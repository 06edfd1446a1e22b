/*
 * A popup tip whose width comes from a dimension resource and whose height wraps its content;
 * opener code assigns callback before showing it.
 */
package app.imagechat2

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.PopupWindow
import app.ui.binding.ImageChatPopupBinding

class ImageChatPopup(context: Context) : PopupWindow() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    val binding: ImageChatPopupBinding = ImageChatPopupBinding.inflate(LayoutInflater.from(context))
    val offset: Int = context.resources.getDimensionPixelSize(2131166346)
    /**
     * Left null, a tap on the tip only dismisses it.
     */
    var callback: (() -> Unit)? = null

    init {
        contentView = binding.root
        width = context.resources.getDimensionPixelSize(2131165747)
        height = WindowManager.LayoutParams.WRAP_CONTENT

        // The close button dismisses without running callback.
        binding.closeButton.setOnClickListener {
            dismiss()
        }
        // A tap on the tip runs the callback its opener set (the screenshot chat on the shown image).
        binding.root.setOnClickListener {
            callback?.invoke()
            dismiss()
        }
    }
}
