/*
 * Builds and sends the prologue reply request: the parameter is serialized with Moshi, the login
 * token is attached as an api-token header when one exists, and the call goes through the lazily
 * created RequestHelper.
 */
package prologue

import app.network.ApiResult
import com.lanvovio.chat.prologue.model.PrologueParam
import com.lanvovio.chat.prologue.model.PrologueReply
import app.json.MoshiProvider
import server.ServerUrlProvider
import garmeren.UserChatInfoManager

/** 后端 API 封装。 */
internal object PrologueApi {
    /**
     * StyleLoadTask reads this same lazy client for its style request.
     */
    val clientLazy = lazy(NetworkClientFactory)

    /** 发起一次“生成/续写”请求；参数序列化失败时请求体为 null。 */
    fun requestReply(param: PrologueParam): ApiResult {
        val token = UserChatInfoManager.remoteDataSource?.loginToken
        return clientLazy.value.getListWithBody(
            entityClazz = PrologueReply::class.java,
            baseUrl = ServerUrlProvider.instance(),
            subPath = "/api/handwriting/prologue/reply",
            body = MoshiProvider.get().adapter(PrologueParam::class.java).let { adapter ->
                try {
                    adapter.toJson(param)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A serialization failure yields a null body here instead of throwing out of
                    // requestReply.
                    null
                }
            },
            headers = token?.let { mapOf("api-token" to it.loginToken) },
        )
    }
}
