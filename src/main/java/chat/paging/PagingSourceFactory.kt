package chat.paging

import androidx.paging.PagingSource
import app.category.PhrasePagingSource
import com.lanvovio.chat.commonphrases.model.PhrasesDetail

/** A new phrase source of the category for every (re)load of AppUtils.createPagingFlow. */
class PagingSourceFactory(private val categoryId: Int) : () -> PagingSource<Int, PhrasesDetail> {
    override fun invoke(): PagingSource<Int, PhrasesDetail> = PhrasePagingSource(categoryId)
}
