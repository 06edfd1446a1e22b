/*
 * Runs one reply request for a SyncController and turns the outcome into a ConfirmDialogFragment
 * status. It checks connectivity, posts on the IO dispatcher with at most one retry, then
 * publishes the status through setStatus, which needs the controller's scope to be set. A
 * non-empty success is appended to extraItems and uses up one quota unit.
 */
package bellevio

import account.AuthType
import api.ApiError
import api.ApiSuccess
import app.network.NetworkUtils
import com.lanvovio.chat.characters.model.RequestReplyParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import quota.QuotaManager
import melmetra.RetryJob
import session.AppSession
import ui.ConfirmDialogFragment

internal suspend fun SyncController.fetchCharacters(requestParam: RequestReplyParam) {
    // Offline, nothing is sent and no items are added; only NETWORK_ERROR is published.
    if (!NetworkUtils.hasInternetConnection()) {
        setStatus(ConfirmDialogFragment.NETWORK_ERROR)
        return
    }
    val result = withContext(Dispatchers.IO) {
        var apiResult = CharacterApi.postReply(requestParam)
        if (apiResult is ApiSuccess<*>) {
            apiResult
        } else {
            // A 403 is retried once, and only if the session holds a DEVICE token. Any remaining
            // failure is returned as it is.
            if (apiResult is ApiError<*> && apiResult.code == 403) {
                if (AppSession.sessionState?.findToken(AuthType.DEVICE) != null) {
                    apiResult = CharacterApi.postReply(requestParam)
                    if (apiResult is ApiSuccess<*>) {
                        // return@withContext leaves the IO block early with the retried success.
                        return@withContext apiResult
                    }
                }
            }
            apiResult
        }
    }
    val newStatus = when (result) {
        is ApiError<*> -> {
            // For code 9702 any tracked refreshJob is cancelled before a new RetryJob is launched,
            // so QuotaManager tracks only the latest one; the status is still ERROR.
            if (result.code == 9702) {
                QuotaManager.refreshJob?.cancel(null)
                QuotaManager.refreshJob = QuotaManager.scope.launch(Dispatchers.IO) { RetryJob().run() }
            }
            ConfirmDialogFragment.ERROR
        }
        is ApiSuccess<*> -> {
            val payload = result.data as List<Any>
            // An empty list gives EMPTY and uses no quota.
            if (payload.isEmpty()) {
                ConfirmDialogFragment.EMPTY
            } else {
                // Items are appended, so results from earlier calls stay until reset clears them.
                extraItems.addAll(payload)
                QuotaManager.consumeQuota()
                ConfirmDialogFragment.SUCCESS
            }
        }
        else -> ConfirmDialogFragment.ERROR
    }
    setStatus(newStatus)
}
