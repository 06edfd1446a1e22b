/*
 * Fetches the fragment's character detail from the repository and, only on a successful result,
 * runs CharacterDetailUpdater with it on the main dispatcher; other results are dropped.
 */
package app.chat

import app.network.SuccessResult
import zalneno.CharacterRepository
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class CharacterDetailLoader(private val viewModel: ChatFragment) {
    suspend fun load() {
        val detail = CharacterRepository.getCharacterDetail(-1, viewModel.characterId, null)
        if (detail is SuccessResult) {
            withContext(
                Dispatchers.Main,
                CharacterDetailUpdater(viewModel, detail)
            )
        }
    }
}
