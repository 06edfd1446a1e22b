/*
 * Loads the characters of one given category into the market view model, ignoring calls while a
 * load is running, publishing NETWORK_ERROR when offline and otherwise the state fetchCharacters
 * returns.
 */
package app.character.market

import app.context.LoadState2
import app.network.NetworkUtils
import com.lanvovio.chat.characters.model.CharacterCategory

internal class LoadCharactersForCategory(
    private val characterMarketViewModel: CharacterMarketViewModel,
    private val category: CharacterCategory
) {

    suspend operator fun invoke() {
        if (characterMarketViewModel.loadStateLiveData.value == LoadState2.LOADING) {
            return
        }
        characterMarketViewModel.loadStateLiveData.value = LoadState2.LOADING
        characterMarketViewModel.loadStateLiveData.value = if (!NetworkUtils.hasInternetConnection()) {
            LoadState2.NETWORK_ERROR
        } else {
            characterMarketViewModel.fetchCharacters(category)
        }
    }
}
