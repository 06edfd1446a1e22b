/*
 * Asks the repository for character categories matching the category view model's current sex; a
 * null result is returned as is.
 */
package app.character.market

import com.lanvovio.chat.characters.model.CharacterCategory
import zalneno.CharacterRepository

internal class FetchCharacterListSuspend(private val categoryViewModel: CategoryViewModel) {
    suspend operator fun invoke(): List<CharacterCategory>? = CharacterRepository.getCharacterCategories(categoryViewModel.sex)
}
