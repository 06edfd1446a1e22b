package valtazo

import com.lanvovio.chat.speechscript.ui.DialogueSearchListView
import skinattr.ACMP

/** 监听分页加载状态 */
object DialogueLoadStateCollector {
    suspend fun collect(view: DialogueSearchListView) {
        // These load states report refresh, prepend and append progress for the list.
        val loadStateFlow = view.adapter.loadStateFlow
        ACMP.q(loadStateFlow, LoadStateCollector(view, null))
    }
}
