/*
 * Shows an AskPromptItem as up to six text chips, one for each entry of its content list, and
 * hides the chips past the end of that list.
 */
package app.chat.adapter

import android.view.View
import android.widget.TextView

import app.chat.model.AskPromptItem
import app.databinding.VariantRowBinding

import androidx.navigation.PHC

class AskPromptViewHolder(
    val adapter: ChatAdapter, binding: VariantRowBinding
) : ChatViewHolder(adapter, binding.rootLayout) {
    val chipViews = listOf(
        binding.labelView,
        binding.valueView,
        binding.detailView,
        binding.actionView,
        binding.iconView,
        binding.subtitleView
    )

    init {
        for ((index, view) in chipViews.withIndex()) {
            // The listener gets the chip's position in chipViews, so reordering that list changes
            // the index a click reports.
            view.setOnClickListener(PHC(index, 4, this))
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    override fun bindItem(position: Int) {
        // The adapter creates this holder only for view type 2, so any other item type here fails
        // the cast.
        val item = adapter.items[position] as AskPromptItem
        for ((chipIndex, chipView) in chipViews.withIndex()) {
            // Each entry is a string resource id; chips without one are hidden
            item.content.getOrNull(chipIndex)?.let { textResId ->
                (chipView as TextView).setText(textResId)
                chipView.visibility = View.VISIBLE
            } ?: run {
                // Both branches set visibility, so a recycled holder hides chips that were shown
                // for an earlier, longer item.
                chipView.visibility = View.GONE
            }
        }
    }
}
