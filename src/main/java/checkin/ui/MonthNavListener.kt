/*
 * Moves the check-in calendar one month forward (mode 0) or back (any other mode) on click. Both
 * paths need a passing network check, an idle month load and a known current month. The new month
 * is loaded only when it lies between the first and last months, inclusive.
 */
package checkin.ui

import android.view.View
import app.util.KeyboardLayoutUtils

class MonthNavListener(
    val owner: CheckInDetailFragment,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val ownerRef = owner
                // A failed network check ends the click with no change of month.
                if (!with(KeyboardLayoutUtils) { ownerRef.checkNetworkAvailable() }) {
                    return
                }
                val viewModelRef = ownerRef.viewModel
                // Months are only switched while no month is loading
                val loadJob = viewModelRef.loadJob
                // A job that has finished, or was never started, counts as idle. A click during an
                // active load is dropped, not queued.
                if (loadJob == null || !loadJob.isActive) {
                    val currentMonth = viewModelRef.selectedMonth.value
                    // A null current month means none is shown yet, and the click does nothing.
                    if (currentMonth != null) {
                        // For example, with first month January and last month March, a click on
                        // March gives April, which is out of range, so nothing loads; a click on
                        // February loads March.
                        val nextMonth = currentMonth.plusMonths(1)
                        if (nextMonth in viewModelRef.firstMonth..viewModelRef.lastMonth) {
                            viewModelRef.loadMonth(nextMonth)
                        }
                    }
                }
            }

            else -> {
                // Mirrors mode 0 going backwards, with the same network and idle-load checks.
                val ownerRef = owner
                if (!with(KeyboardLayoutUtils) { ownerRef.checkNetworkAvailable() }) {
                    return
                }
                val viewModelRef = ownerRef.viewModel
                val loadJob = viewModelRef.loadJob
                if (loadJob == null || !loadJob.isActive) {
                    val currentMonth = viewModelRef.selectedMonth.value
                    if (currentMonth != null) {
                        // On the first month, the previous month falls before the range and the
                        // click is ignored; for example, January minus one is December of the year
                        // before.
                        val previousMonth = currentMonth.minusMonths(1)
                        if (previousMonth in viewModelRef.firstMonth..viewModelRef.lastMonth) {
                            viewModelRef.loadMonth(previousMonth)
                        }
                    }
                }
            }
        }
    }
}
