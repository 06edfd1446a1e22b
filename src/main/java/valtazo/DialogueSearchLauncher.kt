/*
 * Starts a dialogue search as a suspending block given a CoroutineScope. When online, it launches
 * SearchPagingCollector with the keyword and fromVoice flag on the IO dispatcher; otherwise it
 * sets the ERROR search state.
 */
package valtazo

import dialogue.SearchState
import app.network.NetworkUtils
import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/** 启动对话搜索协程，无网络时显示错误状态 */
class DialogueSearchLauncher(val view: DialogueSearchListView, val keyword: String, completion: Any?, val fromVoice: Boolean) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (NetworkUtils.hasInternetConnection()) {
            // launch returns at once, so invoke finishes before the search does.
            scope.launch(Dispatchers.IO, block = SearchPagingCollector(view, keyword, fromVoice))
        } else {
            DialogueSearchListView.updateSearchState(view, SearchState.ERROR)
        }
    }
}
