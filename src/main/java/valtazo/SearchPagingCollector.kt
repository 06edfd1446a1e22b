/*
 * Suspend block that starts a search. It builds a Pager over SearchSourceFactory for keyword and
 * anchored, caches the flow in the list view's scope, and submits each PagingData through
 * DialoguePagingSubmitter.
 */
package valtazo

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import kotlinx.coroutines.CoroutineScope
import syvotec.SearchSourceFactory

class SearchPagingCollector(
    val listView: DialogueSearchListView,
    val keyword: String,
    val anchored: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        val scope = DialogueSearchListView.scopeOf(listView)
        // Pages and the first load hold 10 items each, placeholders are on, and the next page is
        // fetched within 1 item of the end.
        val pagingFlow = Pager(
            config = PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                enablePlaceholders = true,
                initialLoadSize = 10,
            ),
            pagingSourceFactory = SearchSourceFactory(keyword, anchored)
        ).flow.cachedIn(scope)
        // collect keeps suspending while the cached flow emits, passing each new PagingData to the
        // list view.
        pagingFlow.collect { DialoguePagingSubmitter.submit(listView, it) }
    }
}
