package app.phrase

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView

/**
 * Handler for paging load states.
 * Sets PhraseLoadState.SUCCESS or PhraseLoadState.EMPTY based on state and count.
 */
class LoadStatesObserver(private val view: CommonPhraseView) : suspend (CombinedLoadStates) -> Unit {
    override suspend fun invoke(value: CombinedLoadStates) {
        // Only a finished refresh updates the state; refreshes that are loading or failed are
        // ignored.
        if (value.source.refresh is LoadState.NotLoading) {
            // Empty needs both the end of paging and zero items, so a list with items still
            // appending counts as success.
            val isEmpty = value.append.endOfPaginationReached && view.adapter.itemCount < 1
            view.setLoadState(if (isEmpty) PhraseLoadState.EMPTY else PhraseLoadState.SUCCESS)
        }
    }
}
