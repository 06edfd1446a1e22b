/*
 * Fetches the character list for the view model's sex value from the style endpoint on the IO
 * dispatcher and posts it to the characters LiveData. Each outcome is reported through ZAJ.v with
 * the GUIDE_FETCH_CHARACTER event and a separate label for success, no connection, and server
 * error.
 */
package character.guide

import analytics.AnalyticsEvent2
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.input.infra.network.RequestHelper
import server.ServerUrlProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.network.NetworkUtils
import app.network.SuccessResult

suspend fun CharacterSettingViewModel.loadCharacters() {
    withContext(Dispatchers.IO) {
        // The async block is awaited straight away, so the request runs once; the second await
        // returns the same finished result.
        val executor = async {
            val result = RequestHelper.getList(
                CharacterDetail::class.java,
                ServerUrlProvider.instance(),
                "/api/handwriting/chat/characters/style",
                mapOf("sex" to sex.toString())
            )
            val characters: List<CharacterDetail>?
            if (result is SuccessResult) {
                val event = AnalyticsEvent2.GUIDE_FETCH_CHARACTER
                androidx.fragment.app.ZAJ.v("\u72b6\u6001", "\u6210\u529f", event, event)
                @Suppress("UNCHECKED_CAST")
                characters = result.data as List<CharacterDetail>
            } else {
                // A failed request is split by connectivity: being offline gets one label, and any
                // other failure while online gets the other.
                if (!NetworkUtils.hasInternetConnection()) {
                    val event = AnalyticsEvent2.GUIDE_FETCH_CHARACTER
                    androidx.fragment.app.ZAJ.v("\u72b6\u6001", "\u65e0\u7f51", event, event)
                } else {
                    val event = AnalyticsEvent2.GUIDE_FETCH_CHARACTER
                    androidx.fragment.app.ZAJ.v("\u72b6\u6001", "\u670d\u52a1\u5668\u9519\u8bef", event, event)
                }
                characters = null
            }
            return@async characters
        }
        // postValue is used because this runs off the main thread; on failure nothing is posted
        // and observers keep the previous list.
        if (executor.await() != null) {
            this@loadCharacters.characters.postValue(
                executor.await()
            )
        }
    }
}
