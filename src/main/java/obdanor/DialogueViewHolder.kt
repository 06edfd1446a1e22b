/*
 * Sets up one dialogue card's views once, when the holder is created. It reads the two locked
 * heights that the adapter uses on every bind, and it connects the adapter's callbacks and colors
 * to the dialogue view and the buttons. State that depends on the position is left to
 * DialogueAdapter.onBindViewHolder.
 */
package obdanor

import android.graphics.drawable.GradientDrawable
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DialogueBinding
import app.context.ThrottledClickListener
import com.lanvovio.chat.speechscript.ui.DialogueView
import eightbitlab.com.blurview.BlurView

class DialogueViewHolder(
    val adapter: DialogueAdapter,
    val binding: DialogueBinding
) : RecyclerView.ViewHolder(binding.root) {

    val freeHeight: Int
    val memberHeight: Int

    init {
        val resources = binding.root.resources
        freeHeight = resources.getDimensionPixelSize(2131166563)
        memberHeight = resources.getDimensionPixelSize(2131166505)
        (binding.dialogueView as DialogueView).run {
            setOnDialogueTextClickListener(adapter.onTextClick)
            setOnDialogueCopyClickListener(adapter.onCopyClick)
        }
        // The free-get button uses the throttle's default arguments, while the subscribe button
        // passes true and 500 explicitly.
        val onFreeGetClickListener = ThrottledClickListener {
            adapter.onFreeGetClick?.invoke()
        }
        binding.freeButton.setOnClickListener(onFreeGetClickListener)
        (binding.subscribeButton as TextView).setOnClickListener(ThrottledClickListener(true, 500) {
            adapter.onSubscribeClick?.invoke()
        })
        (binding.dialogueView as DialogueView).run {
            (background as? GradientDrawable)?.setColor(adapter.backgroundColor)
            setItemMaleBackgroundColor(adapter.maleBackgroundColor)
            setItemFemaleBackgroundColor(adapter.femaleBackgroundColor)
        }
        (binding.blurView as BlurView).run {
            // Clipping to the background outline keeps the blur within the shape of the
            // background.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
            // An empty click listener makes the blur view clickable, so taps on a blurred card
            // stop there instead of reaching the dialogue view beneath.
            setOnClickListener {}
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
