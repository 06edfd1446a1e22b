/*
 * Takes each new list of check-in days and shows it in the detail fragment's calendar. When the
 * calendar has no day adapter yet, one is created; otherwise the existing adapter is refilled and
 * its selected day is found again by date.
 */
package checkin.ui

import app.calendar.CalendarDayAdapter
import app.checkin.CheckInDateAndState
import app.databinding.CheckInFragmentBinding

class CheckInListConsumer(
    val fragment: CheckInDetailFragment
) : (List<CheckInDateAndState>) -> Unit {

    override fun invoke(entries: List<CheckInDateAndState>) {
        val adapter = CheckInDetailFragment.requireBinding(fragment).rvCalendar.adapter
        if (adapter is CalendarDayAdapter) {
            val dayAdapter = adapter
            // The days are replaced in place so the adapter keeps its selected date, and the index
            // is found again by date. For example, a selected date of the 2nd among entries for
            // the 1st, 2nd and 3rd gives index 1; an absent date gives -1.
            dayAdapter.days.clear()
            dayAdapter.days.addAll(entries)
            val targetDate = dayAdapter.selectedDate
            var selectedIndex = -1
            for (index in dayAdapter.days.indices) {
                val day = dayAdapter.days[index]
                if (day.date.isEqual(targetDate)) {
                    selectedIndex = index
                    break
                }
            }
            dayAdapter.selectedIndex = selectedIndex
            dayAdapter.notifyDataSetChanged()
        } else {
            // A new adapter starts with today as the selected date and sends clicks to
            // CheckInUiObserver(fragment, 1).
            val binding = fragment.binding!! as CheckInFragmentBinding
            val recyclerView = binding.rvCalendar
            val selectedDate = fragment.viewModel.today
            val clickObserver = CheckInUiObserver(fragment, 1)
            recyclerView.adapter = CalendarDayAdapter(entries, selectedDate, clickObserver)
        }
    }
}
