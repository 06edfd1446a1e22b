/*
 * Calls the handwriting character endpoints through one shared RequestHelper, on the base URL from
 * ServerUrlProvider. The list queries send sex as a query string, and detail also sends the
 * category id. They add an api-token header only when a token is given. sendReply serializes its
 * parameter with Moshi into a request body and takes its token from the remote data source. Only
 * getCharacterCategories unwraps its result; the other calls return the ApiResult unchanged.
 */
package zalneno

import app.network.ApiResult
import app.network.SuccessResult
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.characters.model.Reply
import com.lanvovio.chat.characters.model.RequestReplyParam
import com.lanvovio.input.infra.network.RequestHelper
import app.json.MoshiProvider
import server.ServerUrlProvider
import garmeren.UserChatInfoManager

object CharacterRepository {
    /**
     * Kotlin's default lazy mode is synchronized, so HelperFactory runs once, on the first
     * getClient call.
     */
    val clientLazy = lazy(HelperFactory)

    fun getClient(): RequestHelper = clientLazy.value

    fun getCharacterCategories(sexQueryParam: Int): List<CharacterCategory>? {
        // 请求的是 "/api/handwriting/characters/category"
        val result = getClient().getList(
            CharacterCategory::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/characters/category",
            mapOf("sex" to sexQueryParam.toString())
        )
        // Any non-success result, errors included, becomes null, so callers cannot see the error
        // code.
        if (result is SuccessResult) {
            // 直接返回类型化的列表
            return result.data as List<CharacterCategory>
        }
        return null
    }

    fun getCharacterDetail(categoryIdQueryParam: Int, sexQueryParam: Int, apiToken: String?): ApiResult {
        return getClient().getList(
            CharacterDetail::class.java,
            ServerUrlProvider.instance(),
            "/api/handwriting/characters/category/detail",
            mapOf("id" to categoryIdQueryParam.toString(), "sex" to sexQueryParam.toString()),
            apiToken?.let { mapOf("api-token" to it) }
        )
    }

    fun getNewlyCharacters(sexQueryParam: Int, apiToken: String?): ApiResult {
        return getClient().getList(
            CharacterDetail::class.java,
            ServerUrlProvider.instance(),
            "api/handwriting/characters/newly",
            mapOf("sex" to sexQueryParam.toString()),
            apiToken?.let { mapOf("api-token" to it) }
        )
    }

    fun sendReply(param: RequestReplyParam): ApiResult {
        // Null when there is no remote data source or no login token; the request is then sent
        // without the api-token header.
        val token = UserChatInfoManager.remoteDataSource?.loginToken
        val client = getClient()
        val baseUrl = ServerUrlProvider.instance() // 基础路径
        val adapter = MoshiProvider.get().adapter(RequestReplyParam::class.java)
        // 把请求参数转换为 JSON 字符串，失败时为 null
        val body = try {
            adapter.toJson(param)
        } catch (e: Exception) {
            e.printStackTrace()
            // A serialization failure is only printed; the request is still sent, with a null
            // body.
            null
        }
        return client.getListWithBody(
            Reply::class.java, // 返回类型为 Reply
            baseUrl,
            "/api/handwriting/chat/characters/reply", // 接口路径
            body = body, // 请求体
            headers = token?.let { mapOf("api-token" to it.loginToken) } // 设置token，如果token不为空
        )
    }

    /**
     * Same query and header handling as getNewlyCharacters, on the ranking path.
     */
    fun getRankingCharacters(sexQueryParam: Int, apiToken: String?): ApiResult {
        return getClient().getList(
            CharacterDetail::class.java,
            ServerUrlProvider.instance(),
            "api/handwriting/characters/ranking",
            mapOf("sex" to sexQueryParam.toString()),
            apiToken?.let { mapOf("api-token" to it) }
        )
    }
}
