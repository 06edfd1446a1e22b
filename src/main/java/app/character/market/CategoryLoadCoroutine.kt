/*
 * Loads the market's category list, using the view model's load state to block overlapping loads.
 * It sets LOADING, checks connectivity, fetches on the IO dispatcher, then publishes the three
 * fixed categories ahead of the fetched ones and starts loading characters for allCategory.
 */
package app.character.market

import com.lanvovio.chat.characters.model.CharacterCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.network.NetworkUtils
import app.context.LoadState2

suspend fun loadCategoryList(host: CharacterMarketViewModel) {
    val viewModel = host
    // A second call made while a load is running returns at once, so only one fetch runs at a
    // time.
    if (viewModel.loadStateLiveData.value == LoadState2.LOADING) {
        return
    }

    viewModel.loadStateLiveData.value = LoadState2.LOADING
    val loadState = if (!NetworkUtils.hasInternetConnection()) {
        LoadState2.NETWORK_ERROR
    } else {
        val networkResult = withContext(Dispatchers.IO) { FetchCharacterList(viewModel)() }
        // A null result maps to ERROR and an empty list to EMPTY, and in both cases resultLiveData
        // keeps its old value.
        if (networkResult == null) {
            LoadState2.ERROR
        } else if (networkResult.isEmpty()) {
            LoadState2.EMPTY
        } else {
            val resultList = mutableListOf<CharacterCategory>()
            resultList.add(viewModel.allCategory)
            resultList.add(viewModel.hotCategory)
            resultList.add(viewModel.newCategory)
            resultList.addAll(networkResult)

            viewModel.resultLiveData.value = resultList

            var currentCategory: CharacterCategory? = null
            for (category in networkResult) {
                if (category.name == "异地维系") {
                    currentCategory = category
                    break
                }
            }

            viewModel.currentCategory = currentCategory
            viewModel.fetchCharacters(viewModel.allCategory)
        }
    }

    viewModel.loadStateLiveData.value = loadState
}
