package expressions

import app.util.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class LoadExpressionsJob(
    private val outer: SolvoNorFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pagingFlow = AppUtils.createPagingFlow(outer.pageKey, scope)
        // collectLatest cancels the previous collector when the flow emits a new value.
        pagingFlow.collectLatest(SubmitPagingDataJob(outer))
    }
}
