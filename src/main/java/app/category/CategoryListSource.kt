package app.category

import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.context.AppContext
import app.network.SuccessResult
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.lanvovio.chat.commonphrases.model.PhrasesDetail
import com.lanvovio.input.infra.network.PageResult
import com.lanvovio.input.infra.network.RequestHelper
import com.talrovan.input.R
import garmeren.UserChatInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import server.ServerUrlProvider

/** The common phrases on the server: the category tree, and the phrases of a category by page. */
object CategoryListSource {

    private fun headers(): Map<String, String>? =
        UserChatInfoManager.remoteDataSource?.loginToken?.loginToken?.let { mapOf("api-token" to it) }

    /** The top categories with their children; null when the request fails. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getCategories(): List<PhrasesCategory>? = withContext(Dispatchers.IO) {
        val result = RequestHelper.getList(
            PhrasesCategory::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/phrases/category",
            mapOf("uid" to AppContext.getString(R.string.uid)),
            headers(),
        )
        (result as? SuccessResult)?.data as List<PhrasesCategory>?
    }

    /** One page (from 1) of a category's phrases; a top category gives its children's. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getPhrases(categoryId: Int, page: Int, pageSize: Int): PageResult<PhrasesDetail>? = withContext(Dispatchers.IO) {
        val result = RequestHelper.getPage(
            PhrasesDetail::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/phrases/list",
            mapOf("id" to categoryId.toString(), "curPage" to page.toString(), "pageSize" to pageSize.toString()),
            headers(),
        )
        (result as? SuccessResult)?.data as PageResult<PhrasesDetail>?
    }
}

/** The phrases of one category, page by page from 1; a failed page is a load error. */
class PhrasePagingSource(private val categoryId: Int) : PagingSource<Int, PhrasesDetail>() {

    override fun getRefreshKey(state: PagingState<Int, PhrasesDetail>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PhrasesDetail> {
        val page = params.key ?: 1
        val result = CategoryListSource.getPhrases(categoryId, page, params.loadSize)
            ?: return LoadResult.Error(IllegalStateException("phrases of $categoryId page $page failed"))
        return LoadResult.Page(
            data = result.data,
            prevKey = if (page < 2) null else page - 1,
            nextKey = if (result.isLastPage || result.data.isEmpty()) null else page + 1,
        )
    }
}
