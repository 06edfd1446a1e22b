/*
 * A coroutine body that builds a paging flow for the fragment's pageKey in the launching scope and
 * hands each emitted PagingData to SubmitPagingDataJob.
 */
package expressions

import app.util.KeyboardLayoutUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadExpressionsJob(
    private val outer: SolvoNorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pagingFlow = KeyboardLayoutUtils.createPagingFlow(outer.pageKey, scope)
        // With collectLatest, a newer PagingData cancels a submission that is still running for
        // the previous one.
        pagingFlow.collectLatest(SubmitPagingDataJob(outer))
    }
}
