/*
 * Wraps the character endpoints around a single NetworkClient that is built on first use. Every
 * call sends AppNameHolder.getName() and an endpoint path. The fetch methods send sex, and for
 * details also the category id, as string parameters, and add an "api-token" header only when a
 * token is given. postReply turns its parameter into JSON with Moshi and reads the login token
 * from AppSession itself. Only fetchCategories unwraps the response; the other methods return the
 * raw ApiResult for the caller to check.
 */
package bellevio

import api.ApiResult
import api.ApiSuccess
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import com.lanvovio.chat.characters.model.Reply
import com.lanvovio.chat.characters.model.RequestReplyParam
import com.lanvovio.input.infra.network.NetworkClient
import app.config2.AppNameHolder
import jsonsupport.JsonAnnotationSet
import serialization.MoshiProvider
import session.AppSession

object CharacterApi {
    /**
     * Built once by NetworkClientFactory on first access and then shared by all calls; lazy's
     * default mode also covers concurrent first access.
     */
    val api: NetworkClient by lazy(NetworkClientFactory)

    fun fetchCategories(sex: Int): List<CharacterCategory>? {
        val response = api.requestList(
            CharacterCategory::class.java,
            AppNameHolder.getName(),
            "/api/handwriting/characters/category",
            mapOf("sex" to sex.toString()),
        )
        // A non-success result, or a success whose data is null, gives null; the cast is
        // unchecked, so the list elements are not verified.
        return (response as? ApiSuccess<*>)?.data as List<CharacterCategory>?
    }

    fun fetchCharacterDetail(categoryId: Int, sex: Int, token: String?): ApiResult<*> {
        // When token is null the header map is null, so no "api-token" header is sent.
        return api.request(
            CharacterDetail::class.java,
            AppNameHolder.getName(),
            "/api/handwriting/characters/category/detail",
            mapOf("id" to categoryId.toString(), "sex" to sex.toString()),
            token?.let { mapOf("api-token" to it) }
        )
    }

    fun fetchNewlyCharacters(sex: Int, token: String?): ApiResult<*> {
        return api.request(
            CharacterDetail::class.java,
            AppNameHolder.getName(),
            "api/handwriting/characters/newly",
            mapOf("sex" to sex.toString()),
            token?.let { mapOf("api-token" to it) }
        )
    }

    fun postReply(requestParam: RequestReplyParam): ApiResult<*> {
        // The token comes from the current session when the call is made, not from a parameter;
        // with no session or no login token, no header is sent.
        val token = AppSession.sessionState?.loginToken
        val adapter = MoshiProvider.getMoshi().adapter(RequestReplyParam::class.java, JsonAnnotationSet.annotations, null)
        // If serialization throws, the stack trace is printed and null is still passed to post as
        // the body.
        val json = try {
            adapter.toJson(requestParam)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        return api.post(
            Reply::class.java,
            AppNameHolder.getName(),
            "/api/handwriting/chat/characters/reply",
            json,
            token?.let { mapOf("api-token" to it) }
        )
    }

    fun fetchRanking(sex: Int, token: String?): ApiResult<*> {
        return api.request(
            CharacterDetail::class.java,
            AppNameHolder.getName(),
            "api/handwriting/characters/ranking",
            mapOf("sex" to sex.toString()),
            token?.let { mapOf("api-token" to it) }
        )
    }
}
