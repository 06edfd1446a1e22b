/*
 * Suspends while the list view's paging load states are collected, with a CancelDialogFragment
 * bound to the same view as collector.
 */
package obdanor

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import flows.FlowSupport

internal class LoadStateCollector(private val view: DialogueSearchListView) {
    suspend fun collect() {
        FlowSupport.collectFlow(view.adapter.loadStateFlow, CancelDialogFragment(view, null))
    }
}
