package app.imagechat2

import app.auth.toAuthHeaders
import app.config2.AppNameHolder
import app.json.MoshiProvider
import app.network.HttpError
import app.network.NetworkResult
import app.session.SessionState
import app.vip.VipManager
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReply
import com.lanvovio.ime.ui.widget.imagechat.ImageChatCharacterReplyParam

internal suspend fun ImageChatViewModel.requestReply(
    prompt: String,
    debug: Boolean
): NetworkResult {
    // retryState falls back to 0 when unset and is sent with the VIP status and debug flag.
    val param = ImageChatCharacterReplyParam(
        prompt,
        retryState.value ?: 0,
        VipManager.isVip(),
        debug
    )
    val client = repository.client.value

    val token = SessionState.session?.token
    val baseUrl = AppNameHolder.getName()
    val adapter = MoshiProvider.get().adapter(ImageChatCharacterReplyParam::class.java)
    // A serialization failure sends a null body instead of aborting the request.
    val body = try {
        adapter.toJson(param)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
    var result = client.post(
        ImageChatCharacterReply::class.java,
        baseUrl,
        "/api/handwriting/chat/image/style/reply",
        body,
        token?.toAuthHeaders("api-token")
    )
    // 403 时重新读取登录信息再请求一次
    if (result is HttpError && result.code == 403) {
        // Token and base URL are read again after a 403 so a refreshed session is used; only one
        // retry is made, with the same param.
        val retryToken = SessionState.session?.token
        val retryBaseUrl = AppNameHolder.getName()
        val retryAdapter = MoshiProvider.get().adapter(ImageChatCharacterReplyParam::class.java)
        val retryBody = try {
            retryAdapter.toJson(param)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        result = client.post(
            ImageChatCharacterReply::class.java,
            retryBaseUrl,
            "/api/handwriting/chat/image/style/reply",
            retryBody,
            retryToken?.toAuthHeaders("api-token")
        )
    }
    // After a retry this is the second response, whatever its outcome.
    return result
}
