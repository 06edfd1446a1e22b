/*
 * Sends the view model's added ids to the server as one request. It wraps them in a
 * ClickedCharacters, serializes that with the shared Moshi adapter, and posts the JSON to the
 * character click endpoint under the base URL from ServerUrlProvider.
 */
package app.character.market

import app.json.MoshiProvider
import com.lanvovio.chat.characters.model.ClickedCharacters
import com.lanvovio.input.infra.network.RequestHelper
import app.network.SuccessResult
import server.ServerUrlProvider

class CharacterClickUploader(private val viewModel: CharacterMarketViewModel) {
    suspend fun upload() {
        val characters = ClickedCharacters(viewModel.addedIds)
        val baseUrl = ServerUrlProvider.instance()
        val adapter = MoshiProvider.get().adapter(ClickedCharacters::class.java)
        // If toJson throws, the stack trace is printed and the request still goes out with content
        // left null as its body.
        var content: String? = null
        try {
            content = adapter.toJson(characters)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val result = RequestHelper.getEntityWithBody(
            characters.javaClass, baseUrl,
            "api/handwriting/characters/click", body = content
        )
        if (result is SuccessResult) {
            result.data == characters
        }
    }
}
