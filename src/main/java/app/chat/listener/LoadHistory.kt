/*
 * Requests character detail for the stored type; a success returns its data as a list, any other
 * result null.
 */
package app.chat.listener

import app.network.SuccessResult
import zalneno.CharacterRepository

class LoadHistory(
    private val type: Int
) {
    suspend operator fun invoke(): List<*>? {
        val result = CharacterRepository.getCharacterDetail(-1, type, null)
        return if (result is SuccessResult) result.data as List<*>? else null
    }
}
