/*
 * Loads the categories for the category view model, then the characters of one default category,
 * and reports each outcome through its load-state LiveData. The state moves from LOADING to
 * NETWORK_ERROR, ERROR, EMPTY or whatever fetchCharacters returns.
 */
package app.character.market

import app.context.LoadState2
import app.network.NetworkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadCategoriesAndDefault(private val categoryViewModel: CategoryViewModel) {

        suspend operator fun invoke() {
            // A call made while a load is in progress returns at once, so overlapping calls are
            // dropped.
            if (categoryViewModel.loadStateLiveData.value == LoadState2.LOADING) {
                return
            }
            categoryViewModel.loadStateLiveData.value = LoadState2.LOADING
            if (!NetworkUtils.hasInternetConnection()) {
                categoryViewModel.loadStateLiveData.value = LoadState2.NETWORK_ERROR
                return
            }
            // Only the repository call moves to the IO dispatcher; the state writes stay on the
            // caller's context, which LiveData.value requires to be the main thread.
            val categories = withContext(Dispatchers.IO) {
                FetchCharacterListSuspend(categoryViewModel)()
            }
            if (categories == null) {
                categoryViewModel.loadStateLiveData.value = LoadState2.ERROR
            } else if (categories.isEmpty()) {
                categoryViewModel.loadStateLiveData.value = LoadState2.EMPTY
            } else {
                // The default is found by exact name; with no match, currentCategory becomes null
                // and the state is EMPTY even though categories exist.
                val defaultCategory = categories.find { it.name == "异地维系" }
                categoryViewModel.currentCategory = defaultCategory
                if (defaultCategory == null) {
                    categoryViewModel.loadStateLiveData.value = LoadState2.EMPTY
                    return
                }
                // A null result from fetchCharacters is shown as EMPTY.
                categoryViewModel.loadStateLiveData.value =
                    categoryViewModel.fetchCharacters(defaultCategory) ?: LoadState2.EMPTY
            }
        }
}
