/*
 * Collects the paging flow: casts the fragment's adapter to PagingDataAdapter<Any, *> and submits
 * each PagingData to it; while the adapter is null, the data is dropped.
 */
package expressions

import androidx.paging.PagingData
import androidx.paging.PagingDataAdapter

class SubmitPagingDataJob(
    private val outer: SolvoNorFragment,
) : suspend (PagingData<*>) -> Unit {

    override suspend fun invoke(data: PagingData<*>) {
        @Suppress("UNCHECKED_CAST")
        val adapter = outer.adapter as PagingDataAdapter<Any, *>?
        adapter?.submitData(data as PagingData<Any>)
    }
}
