/*
 * Holds the prologue page's load states, the loaded styles and replies, and the running jobs.
 * changeLoadState and updateReplyStatus notify their callbacks on the main thread only when the
 * value actually changes. scope must be set before either is called, since both launch in it.
 */
package prologue

import app.context.LoadState2
import com.lanvovio.chat.prologue.model.PrologueReply
import com.lanvovio.chat.prologue.model.PrologueStyle
import lorderen.CoroutineLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

/**
 * 开场语页面的响应式状态。
 */
internal class PrologueState {
    lateinit var scope: CoroutineScope

    var replyJob: Job? = null
    var job: Job? = null

    var stateCallback: (() -> Any?)? = null
    var dataCallback: (() -> Any?)? = null

    var loadState: LoadState2 = LoadState2.INITIAL
    /**
     * Kept apart from loadState so the style list and the reply request report progress through
     * separate callbacks.
     */
    var replyStatus: LoadState2 = LoadState2.INITIAL

    val styles = ArrayList<PrologueStyle>()
    val replies = ArrayList<PrologueReply>()

    /**
     * Each callback fires only if its state was not already INITIAL; the job references are
     * cleared, not cancelled.
     */
    fun reset() {
        changeLoadState(LoadState2.INITIAL)
        updateReplyStatus(LoadState2.INITIAL)
        styles.clear()
        replies.clear()
        replyJob = null
        job = null
    }

    fun changeLoadState(e: LoadState2) {
        if (loadState != e) {
            loadState = e
            // The callback touches the panel's views, so it runs on the main thread.
            CoroutineLauncher.launch(
                scope,
                Dispatchers.Main
            ) { stateCallback?.invoke() }
        }
    }

    fun updateReplyStatus(e: LoadState2) {
        if (replyStatus != e) {
            replyStatus = e
            CoroutineLauncher.launch(
                scope,
                Dispatchers.Main
            ) { dataCallback?.invoke() }
        }
    }
}
