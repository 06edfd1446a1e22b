package app.phrase

import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import kotlinx.coroutines.flow.collectLatest

/**
 * Coroutine that collects the paging load state flow of the phrase adapter
 * into a LoadStatesObserver.
 */
class LoadStateCollector(private val view: CommonPhraseView) {
    suspend fun run() {
        val loadStateFlow = view.adapter.loadStateFlow
        // collectLatest cancels an unfinished observer call when a newer load state arrives.
        loadStateFlow.collectLatest(LoadStatesObserver(view))
    }
}
