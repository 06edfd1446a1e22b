/*
 * Requests the hot word list from the server only when a connection is present, and passes the
 * list, or null when offline or on failure, to HotWordsRenderer, so the renderer runs even when
 * nothing was loaded.
 */
package app.chat

import com.lanvovio.chat.speechscript.model.HotWord
import com.lanvovio.input.infra.network.RequestHelper
import app.network.SuccessResult
import app.network.NetworkUtils
import server.ServerUrlProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class HotWordLoader(private val viewModel: ChatFragment) {
    suspend fun load() {
        val hotWords = if (NetworkUtils.hasInternetConnection()) {
            val polygonResult = RequestHelper.getList(
                HotWord::class.java,
                ServerUrlProvider.instance(),
                "/api/handwriting/chat/hot/word"
            )
            (polygonResult as? SuccessResult)?.data as List<HotWord>?
        } else {
            null
        }
        // Hand the loaded words back on the main dispatcher
        withContext(
            Dispatchers.Main,
            HotWordsRenderer(viewModel, hotWords)
        )
    }
}
