package app.phrase

import androidx.paging.PagingData
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView

/**
 * Handler that submits PagingData to the phrase adapter.
 * Called every time the paging flow emits new paging data.
 */
class PagingDataCollector(private val view: CommonPhraseView) : suspend (PagingData<Any>) -> Unit {
    override suspend fun invoke(value: PagingData<Any>) {
        // submitData suspends until the data is replaced, which lets collectLatest cancel it when
        // newer data arrives.
        view.adapter.submitData(value)
    }
}
