/*
 * Maps paging load states to the list view's search state, and updates it only while the source
 * refresh is idle. It sets NO_RESULT if appending reached the end and the adapter holds no items,
 * otherwise CONTENT. Loading or error refreshes leave the state as it was. Example: end reached
 * with 0 items gives NO_RESULT.
 */
package valtazo

import dialogue.SearchState
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView

class LoadStateCollector(
    val owner: DialogueSearchListView
) {
    suspend fun collect(loadState: CombinedLoadStates) {
        if (loadState.source.refresh is LoadState.NotLoading) {
            DialogueSearchListView.updateSearchState(owner, (loadState.append.endOfPaginationReached &&
                    owner.adapter.itemCount < 1).let {
                if (it) SearchState.NO_RESULT else SearchState.CONTENT
            })
        }
    }
}
