package obdanor

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import coroutine.TaskDispatchers
import coroutine.TaskScope
import launcher.CoroutineLauncher
import network.NetworkUtils

class SearchLoader(
    private val view: DialogueSearchListView,
    private val keyword: String,
    private val flag: Boolean,
) {
    suspend fun load(scope: TaskScope) {
        // The search is launched on the background dispatcher only when the network is available.
        // Otherwise the error state shows at once and nothing is launched.
        if (NetworkUtils.isNetworkAvailable()) {
            CoroutineLauncher.launch(scope, TaskDispatchers.background, null, SearchTask(view, keyword, null, flag), 2)
        } else {
            DialogueSearchListView.showState(view, SearchState.ERROR)
        }
    }
}
