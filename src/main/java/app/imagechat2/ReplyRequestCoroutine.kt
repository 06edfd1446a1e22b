/*
 * Posts a reply request built from the prompt, retry count, VIP flag and debug flag, serialized to
 * JSON with Moshi, and returns the list result of ImageChatCharacterReply. As with the quota call,
 * a 403 is retried once with a freshly read token and base URL.
 */
package app.imagechat2

import app.config2.AppNameHolder
import app.json.MoshiProvider
import app.network.ErrorResult
import com.lanvovio.input.infra.network.RequestHelper
import app.network.ApiResult
import garmeren.UserChatInfoManager
import app.session.UserSession
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReplyParam

internal suspend fun ImageChatViewModel.requestReply(
    prompt: String,
    debug: Boolean
): ApiResult {
    val param = ImageChatCharacterReplyParam(
        prompt,
        retryState.value ?: 0,
        UserSession.isVip(),
        debug
    )
    val token = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
    val baseUrl = AppNameHolder.getName()
    val adapter = MoshiProvider.get().adapter(ImageChatCharacterReplyParam::class.java)
    // If serialization throws, the body is null and the request is still sent.
    val body = try {
        adapter.toJson(param)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    var result = RequestHelper.getListWithBody(
        ImageChatCharacterReply::class.java,
        baseUrl,
        "/api/handwriting/chat/image/style/reply",
        body = body,
        headers = token?.let { mapOf("api-token" to it) }
    )
    // 403 时重新读取登录信息再请求一次
    if (result is ErrorResult && result.code == 403) {
        // The retry reuses the same param, so the retry count and VIP flag are not read again;
        // only the token, base URL and body are rebuilt.
        val retryToken = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
        val retryBaseUrl = AppNameHolder.getName()
        val retryAdapter = MoshiProvider.get().adapter(ImageChatCharacterReplyParam::class.java)
        val retryBody = try {
            retryAdapter.toJson(param)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        result = RequestHelper.getListWithBody(
            ImageChatCharacterReply::class.java,
            retryBaseUrl,
            "/api/handwriting/chat/image/style/reply",
            body = retryBody,
            headers = retryToken?.let { mapOf("api-token" to it) }
        )
    }
    return result
}
