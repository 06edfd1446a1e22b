/*
 * Suspending block that collects the adapter's load-state flow until cancelled, creating a fresh
 * LoadStateCollector for each emitted state.
 */
package valtazo

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import kotlinx.coroutines.CoroutineScope

/** 监听分页加载状态 */
class DialogueLoadStateCollector(val view: DialogueSearchListView, completion: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loadStateFlow = view.adapter.loadStateFlow
        loadStateFlow.collect { LoadStateCollector(view).collect(it) }
    }
}
