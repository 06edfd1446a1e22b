/*
 * Collects the paging adapter's load-state flow through ACMP.q and passes each CombinedLoadStates
 * to PhraseRefreshStateHandler.
 */
package app.phrase.widget

import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import skinattr.ACMP

/** 监听分页加载状态 */
object PhraseLoadStateObserver {
    suspend fun observe(view: CommonPhraseView) {
        val loadStateFlow = view.pagingAdapter.loadStateFlow
        ACMP.q(loadStateFlow) { loadStates ->
            PhraseRefreshStateHandler.handle(view, loadStates)
        }
    }
}
