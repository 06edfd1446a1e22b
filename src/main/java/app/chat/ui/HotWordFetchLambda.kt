/*
 * Loads hot words and always binds them to the fragment's chips on the main dispatcher. The list
 * is null when there is no connection or the request does not return a SuccessResult, so
 * HotWordChipsBinder gets a null list in both cases.
 */
package app.chat.ui

import app.network.NetworkUtils
import app.network.SuccessResult
import com.lanvovio.chat.speechscript.model.HotWord
import com.lanvovio.input.infra.network.RequestHelper
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import server.ServerUrlProvider

class HotWordFetchLambda(
    private val fragment: SpeechScriptSearchFragment,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        val hotWords = if (NetworkUtils.hasInternetConnection()) {
            val result = RequestHelper.getList(
                HotWord::class.java,
                ServerUrlProvider.instance(),
                "/api/handwriting/chat/hot/word",
            )
            // The unchecked cast assumes getList fills data with HotWord items.
            if (result is SuccessResult) result.data as List<HotWord>? else null
        } else {
            null
        }

        CoroutineLauncher.withContext(Dispatchers.Main) {
            HotWordChipsBinder(fragment, hotWords).bind()
        }
    }
}
