package app.character.market

import aicby.GsonHolder
import com.lanvovio.chat.characters.model.ClickedCharacters
import zalneno.CharacterRepository
import app.network.SuccessResult
import server.ApiConfig

class CharacterClickUploader(private val viewModel: CharacterMarketViewModel) {
    suspend fun upload() {
        // Sends every id in addedIds in one request, not only the character just clicked.
        val characters = ClickedCharacters(viewModel.addedIds)
        val client = CharacterRepository.client
        val baseUrl = ApiConfig.baseUrl()
        val adapter = GsonHolder.get().b(ClickedCharacters::class.java, cbbzy.PHC.a, null)
        var content: String? = null
        try {
            // If serialization throws, content stays null and the post below still runs with that
            // null content.
            content = adapter.d(characters)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val result = client.postBS(
            javaClass = characters.javaClass, bse = baseUrl,
            path = "api/handwriting/characters/click", content = content
        )
        if (result is SuccessResult<*>) {
            result.data == characters
        }
    }
}
