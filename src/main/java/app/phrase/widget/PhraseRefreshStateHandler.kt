/*
 * Maps paging load states to the view's display state, acting only once the source refresh is
 * NotLoading.
 */
package app.phrase.widget

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView

/** 根据加载状态更新内容可见状态 */
object PhraseRefreshStateHandler {
    fun handle(view: CommonPhraseView, loadStates: CombinedLoadStates) {
        val refreshState = loadStates.source.refresh
        if (refreshState is LoadState.NotLoading) {
            val endReached = loadStates.append.endOfPaginationReached
            // EMPTY needs both end-of-append and zero items; for example, end reached with 3
            // items, or not reached with 0, gives ACHIEVED.
            CommonPhraseView.updateState(view, if (endReached && view.pagingAdapter.itemCount < 1) PhraseState.EMPTY else PhraseState.ACHIEVED)
        }
    }
}
