/*
 * Pages the dialogue search results for one keyword into Paging by calling
 * SpeechScriptApi.searchSpeechScripts, with page numbers starting at 1. A null from the API is
 * thrown and caught as LoadResult.Error. A successful first page is reported to analytics as
 * either empty or success.
 */
package syvotec

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.lanvovio.chat.speechscript.model.Dialogue
import tracking.Analytics
import analytics.AnalyticsEvent as AnalyticsEvent2

class SpeechScriptSearchSource(
    private val keyword: String,
    private val consumeQuota: Boolean
) : PagingSource<Int, Dialogue>() {

    override fun getRefreshKey(state: PagingState<Int, Dialogue>): Int? {
        val anchorPosition = state.anchorPosition ?: return null
        val anchorPage = state.closestPageToPosition(anchorPosition) ?: return null
        // Recovers the anchor page's own number from a neighbouring key. A prevKey of 2 gives 3;
        // with no prevKey, a nextKey of 2 gives 1.
        return anchorPage.prevKey?.plus(1) ?: anchorPage.nextKey?.minus(1)
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Dialogue> {
        return try {
            val pageNumber = params.key ?: 1
            val loadSize = params.loadSize
            // A null key means the initial load, page 1. Only pages up to 1 pass on the caller's
            // consumeQuota; later pages always send false.
            val scripts =
                SpeechScriptApi.searchSpeechScripts(
                    curPage = pageNumber,
                    pageSize = loadSize,
                    consumeQuota = if (pageNumber <= 1) consumeQuota else false,
                    keyword = keyword
                ) ?: throw Exception("request SpeechScriptList error")
            if (pageNumber == 1) {
                if (scripts.isEmpty()) {
                    val event = AnalyticsEvent2.SPEECH_SCRIPT_SEARCH_RESULT
                    event.setParams(mapOf("content" to "empty"))
                    Analytics.track(event)
                } else {
                    val event = AnalyticsEvent2.SPEECH_SCRIPT_SEARCH_RESULT
                    event.setParams(mapOf("content" to "success"))
                    Analytics.track(event)
                }
            }
            // Page 3 with results gets prevKey 2 and nextKey 4; page 1 gets no prevKey.
            LoadResult.Page(
                data = scripts,
                // An empty page ends the list
                nextKey = if (scripts.isNotEmpty()) pageNumber + 1 else null,
                prevKey = if (pageNumber < 2) null else pageNumber - 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
