/*
 * Feeds the view model's pager into the history adapter; the flow is cached in the view model
 * scope, and collectLatest cancels an unfinished submission when newer PagingData arrives.
 */
package app.result

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import kotlinx.coroutines.flow.collectLatest

suspend fun collectPagingData(activity: CharacterCustomizeHistoryActivity) {
    val viewModel = activity.viewModel
    viewModel.pager.flow.cachedIn(viewModel.viewModelScope)
        .collectLatest { response ->
            activity.historyAdapter.submitData(response)
        }
}
