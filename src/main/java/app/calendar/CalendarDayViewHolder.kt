/*
 * Holds one calendar day row's binding and its adapter, and at creation sets a ClickDispatcher
 * made from code 18, this holder and the adapter as the root layout's click listener.
 */
package app.calendar

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTextBinding
import com.base.subscribe.helper.ClickDispatcher

class CalendarDayViewHolder(
    val adapter: CalendarDayAdapter, val binding: ImageTextBinding
) : RecyclerView.ViewHolder(binding.rootLayout) {

    companion object {
        const val ITEM_TYPE = 0
    }

    init {
        binding.rootLayout.setOnClickListener(ClickDispatcher(18, this, adapter));
    }
}
