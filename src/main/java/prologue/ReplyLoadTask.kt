/*
 * Requests a batch of continuation replies and reports the outcome through
 * PrologueState.updateReplyStatus. It checks connectivity, decides the ad flag from the quota
 * store, and runs the request on the IO dispatcher. On HTTP 403 it logs in by device and retries
 * once. A non-empty result replaces state.replies and consumes one quota unit.
 */
package prologue

import app.ad.prefs.AdPrefs
import app.context.LoadState2
import app.network.ErrorResult
import app.network.NetworkUtils
import app.network.SuccessResult
import app.session.LoginType
import app.session.UserSession
import com.lanvovio.chat.prologue.model.PrologueParam
import com.lanvovio.chat.prologue.model.PrologueReply
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import fenmeren.QuotaManager
import garmeren.UserChatInfoManager

/**
 * 回复（续写）加载任务。
 *
 * 业务读配额 [QuotaManager]；HTTP 403 时刷新 token 并重试一次。
 */
internal class ReplyLoadTask(
    private val state: PrologueState,
    private val count: Int,
    private val content: String,
) {

    suspend fun load() {
        if (!NetworkUtils.hasInternetConnection()) {
            state.updateReplyStatus(LoadState2.ERROR)
            return
        }
        val isVip = UserSession.isVip()
        val quotaStore = QuotaManager.quotaStore
        // With an incentive active, the flag depends only on incentiveQuota, so 0 gives true and 2
        // gives false; otherwise it is true for a VIP user or when freeQuota is 0 or less.
        val showAd = if (AdPrefs.isIncentiveActive()) {
            quotaStore.incentiveQuota <= 0
        } else {
            UserSession.isVipUser() || quotaStore.freeQuota <= 0
        }
        val replies = CoroutineLauncher.withContext(Dispatchers.IO) {
            val param = PrologueParam(count, content, showAd, isVip)
            val result = PrologueApi.requestReply(param)
            when (result) {
                is SuccessResult -> result.data as List<PrologueReply>?
                is ErrorResult -> {
                    if (result.code == 403) {
                        // The retry runs only if login returns non-null; a failed retry falls
                        // through to null, like any other error.
                        UserChatInfoManager.remoteDataSource?.login(LoginType.DEVICE)?.let {
                            val retryResult = PrologueApi.requestReply(param)
                            if (retryResult is SuccessResult) return@withContext retryResult.data as List<PrologueReply>?
                        }
                    }
                    null
                }
                else -> null
            }
        }
        state.updateReplyStatus(
            when {
                replies == null -> LoadState2.ERROR
                replies.isEmpty() -> LoadState2.EMPTY
                else -> {
                    state.replies.clear()
                    state.replies.addAll(replies)
                    QuotaManager.consumeOne()
                    LoadState2.SUCCESS
                }
            }
        )
    }
}
