/*
 * Turns a FlowCollector into four behaviours, chosen by the mode fixed at construction, with
 * target cast to whatever that mode needs. Mode 0 reads tab indices and selects the matching
 * bottom navigation item, as resumeCollectJob uses it. Mode 1 marks one message in a
 * MessageListFragment's adapter as read. Mode 2 hands an Int to a target function. Any other mode
 * wraps another collector.
 */
package valdenia

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrovan.input.home.HomeActivity
import kotlinx.coroutines.flow.FlowCollector
import app.message.list.MessageListFragment
import app.prefs.PreferenceHelper

class ModeEmitter(
    private val target: Any,
    private val mode: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Casting to Number accepts any numeric type; any other value throws.
                val navId = (value as Number).toInt()

                if (navId == 4) {
                    val activity = target as HomeActivity

                    // The check-in guide is not shown again once the check-in tab was opened
                    PreferenceHelper.getSharedPreferences().edit()
                        .putBoolean("show_check_in_guide_dialog", false)
                        .apply()

                    // The view model flags are cleared before updateGuideVisibility, so it reads
                    // them as false and hides the guide.
                    val viewModel = activity.homeViewModel
                    viewModel.guideFlag = false
                    viewModel.canShowGuide = false
                    viewModel.updateGuideVisibility()
                }

                ((target as HomeActivity).binding.bottomNavigationView as BottomNavigationView).selectedItemId =
                    target.indexToMenuId(navId)
            }

            1 -> {
                val messageId = value as String

                // An empty id skips the search entirely.
                if (messageId.isNotEmpty()) {
                    val adapter =
                        (target as MessageListFragment).messageListAdapter

                    val items = adapter.snapshot().items

                    // The safe call skips null placeholders; indexOfFirst gives -1 when no loaded
                    // item has the id, and then nothing changes.
                    val index = items
                        .indexOfFirst { it?.id == messageId }

                    if (index != -1) {
                        // The matching item's read field is set to 1, and the position is notified
                        // so that row rebinds.
                        items[index]?.read = 1
                        adapter.notifyItemChanged(index)
                    }
                }
            }

            2 -> {
                val checkInType = (value as Number).toInt()

                (target as (Int) -> Unit)(checkInType)
            }

            else -> {
                // Forwards only non-null values to the wrapped collector
                (target as FlowCollector<Any?>).let {
                    if (value != null) it.emit(value)
                }
            }
        }
    }
}
