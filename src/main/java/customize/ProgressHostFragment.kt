package customize

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import app.result.PagingSourceFactory

/**
 * The customize history screen's view model: the user's custom characters, 20 a page.
 */
class ProgressHostFragment : ViewModel() {
    val pager = Pager(PagingConfig(pageSize = 20), pagingSourceFactory = PagingSourceFactory.instance)

    val historyFlow = pager.flow.cachedIn(viewModelScope)
}
