/*
 * With an internet connection, launches a SearchTask for the keyword and flag on the IO dispatcher
 * in the given scope. Without one, it shows the ERROR state right away and starts no request.
 */
package obdanor

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher
import app.network.NetworkUtils

class SearchLoader(
    private val view: DialogueSearchListView,
    private val keyword: String,
    private val flag: Boolean,
) {
    suspend fun load(scope: CoroutineScope) {
        if (NetworkUtils.hasInternetConnection()) {
            CoroutineLauncher.launch(scope, Dispatchers.IO, null, SearchTask(view, keyword, null, flag), 2)
        } else {
            DialogueSearchListView.showState(view, SearchState.ERROR)
        }
    }
}
