/*
 * Fetches the image-chat quota as a Quota entity, passing isVip as a string parameter and the
 * login token as an api-token header when one exists. A 403 triggers exactly one more attempt with
 * the token and base URL read again, and that second result is returned as is, even if it is
 * another 403.
 */
package app.imagechat2

import app.config2.AppNameHolder
import app.network.ErrorResult
import com.lanvovio.input.infra.network.RequestHelper
import app.network.ApiResult
import garmeren.UserChatInfoManager
import app.session.UserSession
import com.lanvovio.chat.characters.model.Quota

internal suspend fun ImageChatViewModel.requestQuota(): ApiResult {
    val isVip = UserSession.isVip()
    val params = mapOf("isVip" to isVip.toString())

    val token = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
    val baseUrl = AppNameHolder.getName()
    var result = RequestHelper.getEntity(
        Quota::class.java,
        baseUrl,
        "/api/handwriting/chat/image/quota",
        params,
        headers = token?.let { mapOf("api-token" to it) }
    )
    // 403 时重新读取登录信息再请求一次
    if (result is ErrorResult && result.code == 403) {
        val retryToken = UserChatInfoManager.remoteDataSource?.loginToken?.loginToken
        val retryBaseUrl = AppNameHolder.getName()
        result = RequestHelper.getEntity(
            Quota::class.java,
            retryBaseUrl,
            "/api/handwriting/chat/image/quota",
            params,
            headers = retryToken?.let { mapOf("api-token" to it) }
        )
    }
    return result
}
