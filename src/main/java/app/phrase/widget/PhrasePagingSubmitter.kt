/*
 * Hands a PagingData stream to the view's pagingAdapter; submitData suspends, so callers must run
 * in a coroutine.
 */
package app.phrase.widget

import androidx.paging.PagingData
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView

/** 将分页数据提交到适配器 */
object PhrasePagingSubmitter {
    suspend fun submit(view: CommonPhraseView, pagingData: PagingData<Any>) {
        view.pagingAdapter.submitData(pagingData)
    }
}
