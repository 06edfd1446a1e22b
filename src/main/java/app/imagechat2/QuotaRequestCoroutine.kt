package app.imagechat2

import app.auth.toAuthHeaders
import app.config2.AppNameHolder
import app.network.HttpError
import app.network.NetworkResult
import app.session.SessionState
import app.vip.VipManager
import com.lanvovio.chat.characters.model.Quota

internal suspend fun ImageChatViewModel.requestQuota(): NetworkResult {
    val isVip = VipManager.isVip()
    val client = repository.client.value
    // VIP status is sent as the string "true" or "false".
    val params = mapOf("isVip" to isVip.toString())

    val token = SessionState.session?.token
    val baseUrl = AppNameHolder.getName()
    var result = client.get(
        Quota::class.java,
        baseUrl,
        "/api/handwriting/chat/image/quota",
        params,
        token?.toAuthHeaders("api-token")
    )
    // 403 时重新读取登录信息再请求一次
    if (result is HttpError && result.code == 403) {
        // After a 403 the session and base URL are read again and one retry is made with the same
        // params.
        val retryToken = SessionState.session?.token
        val retryBaseUrl = AppNameHolder.getName()
        result = client.get(
            Quota::class.java,
            retryBaseUrl,
            "/api/handwriting/chat/image/quota",
            params,
            retryToken?.toAuthHeaders("api-token")
        )
    }
    // After a retry this is the second response, returned as is.
    return result
}
