/*
 * Holder for one dialogue row, wired once at creation. The adapter's text and copy callbacks go to
 * the DialogueView, and the two action views get throttled DialogueButtonAction handlers. The
 * adapter's colors are applied and the container clips to its background. The two pixel heights
 * read here size the row in DialogueAdapter.onBindViewHolder.
 */
package valtazo

import android.graphics.drawable.GradientDrawable
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.RecyclerView
import app.context.ThrottledClickListener
import com.base.subscribe.module.product.ProductClickListener
import app.databinding.DialogueLayoutBinding
import com.lanvovio.chat.speechscript.ui.DialogueView

class DialogueViewHolder(
    val adapter: DialogueAdapter,
    val binding: DialogueLayoutBinding
) : RecyclerView.ViewHolder(binding.rootLayout) {

    companion object {
        const val defaultIndex = 0
    }

    /**
     * Fixed row height used when the incentive ad is available; collapsedHeight below is used
     * otherwise.
     */
    val expandedHeight: Int = itemView.resources.getDimensionPixelSize(2131166560)

    val collapsedHeight: Int = itemView.resources.getDimensionPixelSize(2131166502)

    init {
        with(binding.headerView as DialogueView) {
            onDialogueTextClickListener = adapter.onDialogueTextClick
            onDialogueCopyClickListener = adapter.onDialogueCopyClick
        }

        binding.subtitleView.setOnClickListener(ThrottledClickListener(onClick = DialogueButtonAction(
            adapter,
            0
        )))

        binding.footerView.setOnClickListener(ThrottledClickListener(true, 500, DialogueButtonAction(adapter, 1)))

        (binding.headerView.background as? GradientDrawable)?.setColor(adapter.memberBackgroundColor)
        (binding.headerView as DialogueView).itemMaleBackgroundColor = adapter.maleBackgroundColor
        (binding.headerView as DialogueView).itemFemaleBackgroundColor = adapter.femaleBackgroundColor

        binding.containerView.run {
            // Clipping to the background outline keeps the blurred container inside its drawable's
            // shape.
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipToOutline = true
            setOnClickListener(ProductClickListener(18))
        }
    }

}
