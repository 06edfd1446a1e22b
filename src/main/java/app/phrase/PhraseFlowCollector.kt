package app.phrase

import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import kotlinx.coroutines.flow.collectLatest
import app.util.KeyboardLayoutUtils

/**
 * Coroutine that creates the paging flow of a phrase category and collects it
 * into a PagingDataCollector.
 */
class PhraseFlowCollector(private val categoryId: Int, private val view: CommonPhraseView) {
    suspend fun run() {
        val scope = view.scope
        // A new flow is built on each run for the given category id, and collection stops when
        // this coroutine is cancelled.
        val flow = KeyboardLayoutUtils.createPagingFlow(categoryId, scope)
        flow.collectLatest(PagingDataCollector(view))
    }
}
