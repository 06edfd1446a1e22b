/*
 * Loads customized characters page by page through PageLoader on the IO dispatcher, using the page
 * number as the key.
 */
package app.result

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanvovio.chat.user.model.CustomizedCharacter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CustomizedCharacterPagingSource : PagingSource<Int, CustomizedCharacter>() {

    override fun getRefreshKey(state: PagingState<Int, CustomizedCharacter>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Takes the page nearest the anchor. For example, a neighbour with prevKey 2 or
            // nextKey 4 gives 3 either way.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, CustomizedCharacter> {
        return try {
            // Pages are numbered from 1.
            val page = params.key ?: 1
            val pageSize = params.loadSize
            val result = withContext(Dispatchers.IO) {
                PageLoader(page, pageSize).load()
            } ?: return LoadResult.Error(Exception("get customized character list failed"))
            LoadResult.Page(
                data = result,
                prevKey = if (page < 2) null else page - 1,
                nextKey = if (result.size == pageSize) page + 1 else null
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
