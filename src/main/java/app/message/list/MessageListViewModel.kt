/*
 * Pages the user's messages. A Pager with 20-item pages drives MessagePagingSource, which requests
 * each page from the message list endpoint, and the resulting flow is cached in the view model's
 * scope.
 */
package app.message.list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import com.lanvovio.input.infra.network.PageResult
import com.tools.pay.entity.PushMessage
import com.tools.pay.net.Request
import kotlinx.coroutines.flow.Flow

/** The message center's messages, newest first, page by page. */
class MessageListViewModel : ViewModel() {
    /**
     * cachedIn shares the loaded pages within viewModelScope, so a collector that starts again
     * gets them without a new first load.
     */
    val messageFlow: Flow<PagingData<PushMessage>> =
        Pager(PagingConfig(pageSize = 20, initialLoadSize = 20)) { MessagePagingSource() }.flow.cachedIn(viewModelScope)
}

/** The user's messages from the pay server, pages from 1; a failed page is a load error. */
class MessagePagingSource : PagingSource<Int, PushMessage>() {

    /**
     * Returning null makes a refresh start again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, PushMessage>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PushMessage> {
        val page = params.key ?: 1
        val response = Request.get<PageResult<PushMessage>>(
            "/api/v1/message/list",
            mapOf("curPage" to page, "pageSize" to params.loadSize),
            Request.typeOf<PageResult<PushMessage>>(),
        )
        // A null response is treated as a failure too.
        if (response?.message?.isSuccess != true) {
            return LoadResult.Error(IllegalStateException(response?.message?.messageInfo ?: "message list failed"))
        }
        val messages = response.data?.data.orEmpty()
        // A page shorter than loadSize ends paging. With loadSize 20, a page of 12 messages gets
        // nextKey null, and page 1 has no prevKey.
        return LoadResult.Page(
            data = messages,
            prevKey = if (page < 2) null else page - 1,
            nextKey = if (messages.size < params.loadSize) null else page + 1,
        )
    }
}
