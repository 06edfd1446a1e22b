/*
 * Handles a date picked on the check-in detail screen. It first updates the fragment's status for
 * that date, then moves the calendar's selection highlight, redrawing only the rows whose state
 * changed.
 */
package checkin.ui

import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarDayAdapter
import app.checkin.CheckInDateAndState
import app.databinding.CheckInFragmentBinding

class CheckInDateListener(private val fragment: CheckInDetailFragment) : (CheckInDateAndState) -> Unit {
    override fun invoke(dateAndState: CheckInDateAndState) {
        CheckInDetailFragment.updateStatus(fragment, dateAndState)

        val binding = fragment.binding as CheckInFragmentBinding
        val adapter = binding.rvCalendar.adapter

        if (adapter is CalendarDayAdapter) {
            val dayAdapter = adapter

            with(dayAdapter) {
                val selectedDate = dateAndState.date
                // isEqual compares dates, so picking the date already selected does nothing; a
                // date absent from days gives indexOfFirst -1, equal to NO_POSITION, so no new row
                // is redrawn.
                if (!selectedDate.isEqual(this.selectedDate)) {
                    val oldIndex = selectedIndex
                    this.selectedDate = selectedDate
                    selectedIndex = days.indexOfFirst { it.date.isEqual(selectedDate) }
                    if (oldIndex != RecyclerView.NO_POSITION) dayAdapter.notifyItemChanged(oldIndex)
                    if (selectedIndex != RecyclerView.NO_POSITION) dayAdapter.notifyItemChanged(selectedIndex)
                }
            }
        }
    }
}
