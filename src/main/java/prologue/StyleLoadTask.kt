/*
 * Fetches the style list on the IO dispatcher and reports ERROR, EMPTY or SUCCESS through
 * changeLoadState; with no connection it reports ERROR without making a request.
 */
package prologue

import app.context.LoadState2
import app.network.NetworkUtils
import app.network.SuccessResult
import com.lanvovio.chat.prologue.model.PrologueStyle
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import server.ServerUrlProvider

/** 开场语风格加载任务。 */
internal class StyleLoadTask(private val state: PrologueState) {
    suspend fun load() {
        if (!NetworkUtils.hasInternetConnection()) {
            state.changeLoadState(LoadState2.ERROR)
            return
        }
        val styles = CoroutineLauncher.withContext(Dispatchers.IO) {
            val result = PrologueApi.clientLazy.value.getList(
                PrologueStyle::class.java,
                ServerUrlProvider.instance(),
                "/api/handwriting/prologue/style",
            )
            (result as? SuccessResult)?.data as List<PrologueStyle>?
        }
        state.changeLoadState(
            when {
                // Covers both a failed request and a SuccessResult whose data is null.
                styles == null -> LoadState2.ERROR
                styles.isEmpty() -> LoadState2.EMPTY
                else -> {
                    // Appends without clearing first, unlike ReplyLoadTask; only
                    // PrologueState.reset empties this list.
                    state.styles.addAll(styles)
                    LoadState2.SUCCESS
                }
            }
        )
    }
}
