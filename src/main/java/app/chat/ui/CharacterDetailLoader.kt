/*
 * Fetches character details for the fragment's gender, passing -1 and null, and only on a
 * SuccessResult hands that result to findFirstNonVipCharacter on the main dispatcher.
 */
package app.chat.ui

import app.network.SuccessResult
import zalneno.CharacterRepository
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers

class CharacterDetailLoader(
    private val fragment: SpeechScriptSearchFragment,
) {
    suspend operator fun invoke() {
        val result = CharacterRepository.getCharacterDetail(-1, fragment.gender, null)

        if (result is SuccessResult) {
            CoroutineLauncher.withContext(Dispatchers.Main) {
                fragment.findFirstNonVipCharacter(result)
            }
        }
    }
}
