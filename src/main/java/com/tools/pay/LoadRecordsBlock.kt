/*
 * A suspend block, run in a coroutine, that shows a loading indicator and queries the subscription
 * records. It then replaces the page's list with them and tells the list adapter to redraw.
 */
package com.tools.pay

import com.tools.pay.ui.SubRecordActivity
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope

/** Loads the purchase records into the records page and refreshes its list. */
class LoadRecordsBlock(
    private val activity: SubRecordActivity,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        PaySdk.showLoading(activity)
        val records = PaySdk.querySubscribeRecord()
        PaySdk.hideLoading(activity)
        // The list is cleared first, so a reload does not double the entries; a null result leaves
        // it empty.
        activity.records.clear()
        records?.let { activity.records.addAll(it) }
        activity.requireViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
    }
}
