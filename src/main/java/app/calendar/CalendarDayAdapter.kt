/*
 * Shows one row per check-in day, with the day of month, an icon for its check-in state and a
 * selected flag. The constructor copies the list and finds the default date's index.
 * onCreateViewHolder inflates the row and binds its two views by hand into an ImageTextBinding.
 * onBindViewHolder reads days and selectedIndex through the holder's adapter reference.
 */
package app.calendar

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.checkin.CheckInDateAndState
import app.checkin.CheckInState
import app.databinding.ImageTextBinding
import android.view.LayoutInflater
import checkin.ui.CheckInUiObserver
import com.lanvovio.chat.R
import java.time.LocalDate

class CalendarDayAdapter(
    checkInDateAndStateList: List<CheckInDateAndState>,
    defaultSelectDate: LocalDate,
    val onItemClickListener: CheckInUiObserver
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Copied into a new ArrayList, so later changes to the caller's list don't reach the adapter.
     */
    val days = ArrayList<CheckInDateAndState>(checkInDateAndStateList)
    var selectedDate: LocalDate = defaultSelectDate
    /**
     * Is -1 when no day equals defaultSelectDate, and then no row is selected; e.g. days for the
     * 1st to the 7th with a default of the 3rd gives 2.
     */
    var selectedIndex: Int = days.indexOfFirst { it.date.isEqual(defaultSelectDate) }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as CalendarDayViewHolder
        val adapter = vh.adapter
        val item = adapter.days[position]
        val binding = vh.binding
        // Only the row whose position equals selectedIndex is marked selected, and every other row
        // is reset, because recycled holders keep the last row's state.
        val isSelected = adapter.selectedIndex == position
        binding.rootLayout.isSelected = isSelected
        binding.titleView.text = item.date.dayOfMonth.toString()
        when (item.state) {
            CheckInState.NOT_YET_TIME -> binding.iconView.setImageResource(R.drawable.icon_calendar_recheck_noge)
            CheckInState.CHECKED_IN -> binding.iconView.setImageResource(R.drawable.icon_calendar_check_in)
            CheckInState.MISSED_TIME -> binding.iconView.setImageResource(R.drawable.icon_calendar_un_check_in)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558518, parent, false)
        // 手动绑定：先找日期文本，再找状态图标
        var missingId = 2131362155
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362155)
        if (titleView != null) {
            missingId = 2131362255
            val iconView = ViewBindings.findChildViewById<ImageView>(view, 2131362255)
            if (iconView != null) {
                val binding = ImageTextBinding(view as ConstraintLayout, titleView, iconView, 3)
                return CalendarDayViewHolder(this, binding)
            }
        }
        // Reached when either view is absent from the inflated layout; no holder is created then.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }
}
