/*
 * Wraps four speech-script network calls (dialogue search, mentor request, mentor quota and reply
 * generation) around one lazily built RequestHelper. Each call reads the login token from
 * UserChatInfoManager.remoteDataSource and passes it as an "api-token" header. Search, quota and
 * reply follow the same pattern: make the call and unwrap a SuccessResult. On an ErrorResult with
 * code 403 they run a device login and repeat the same request once, reading the session again;
 * every other outcome returns null. sendMentorRequest instead returns the raw ApiResult without
 * retrying.
 */
package syvotec

import com.lanvovio.chat.speechscript.model.Dialogue

import app.json.MoshiProvider
import garmeren.UserChatInfoManager
import com.lanvovio.chat.speechscript.model.SpeechScriptMentorRequestParam
import com.lanvovio.chat.speechscript.model.SpeechScriptQuota
import com.lanvovio.chat.speechscript.model.SpeechScriptReply
import com.lanvovio.chat.speechscript.model.SpeechScriptReplyRequestParam
import com.lanvovio.input.infra.network.PageResult
import com.lanvovio.input.infra.network.RequestHelper
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import server.ServerUrlProvider

object SpeechScriptApi {

    /**
     * Built by ApiServiceFactory on first use. The lazy delegate accepts the factory directly
     * because it is itself a () -> RequestHelper function.
     */
    private val apiService: RequestHelper by lazy(ApiServiceFactory)

    /**
     * Returns one page of dialogues matching keyword, or null when the request fails. That
     * includes a failed post-403 retry and a device login that returns null. All query values are
     * sent as strings, so page 2 of 20 becomes curPage="2" and pageSize="20".
     */
    fun searchSpeechScripts(
        curPage: Int,
        pageSize: Int,
        consumeQuota: Boolean,
        keyword: String
    ): List<Dialogue>? {
        val userSession = UserChatInfoManager.remoteDataSource
        // Headers are null when there is no session or no login token, so no api-token header is
        // supplied in that case.
        val result = apiService.searchDialogues(
            baseUrl = ServerUrlProvider.instance(),
            query = mapOf(
                "curPage" to curPage.toString(),
                "pageSize" to pageSize.toString(),
                "keyword" to keyword,
                "consumeQuota" to consumeQuota.toString()
            ),
            headers = userSession?.loginToken
                ?.let { mapOf("api-token" to it.loginToken) }
        )
        when (result) {
            is SuccessResult -> {
                // The success payload is a PageResult; only its data list is returned, and its
                // other fields are dropped.
                return (result.data as PageResult<*>).data as List<Dialogue>
            }
            is ErrorResult -> {
                // 403: log in again with the device and retry once
                if (result.code == 403) {
                    // A null login result ends the call with null; any non-null result triggers
                    // the single retry.
                    return if (null != UserChatInfoManager.remoteDataSource
                            ?.login(LoginType.DEVICE)
                    ) {
                        // The session is read again after login, so the retry picks up whatever
                        // token the login left in remoteDataSource.
                        val newSession = UserChatInfoManager.remoteDataSource
                        val tmpResult = apiService.searchDialogues(
                            baseUrl = ServerUrlProvider.instance(),
                            query = mapOf(
                                "curPage" to curPage.toString(),
                                "pageSize" to pageSize.toString(),
                                "keyword" to keyword,
                                "consumeQuota" to consumeQuota.toString()
                            ),
                            headers = newSession?.loginToken
                                ?.let { mapOf("api-token" to it.loginToken) }
                        )
                        when (tmpResult) {
                            is SuccessResult -> {
                                // Only this second attempt is made; a second 403 here is not
                                // retried and yields null.
                                return (tmpResult.data as PageResult<*>).data as List<Dialogue>
                            }
                            is ErrorResult -> {
                                null
                            }
                            else -> {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }
            else -> {
            }
        }
        // Reached for errors other than 403 and for result types that are neither SuccessResult
        // nor ErrorResult.
        return null
    }

    /**
     * Posts the mentor request as JSON and returns the ApiResult as it comes back, with no 403
     * retry and no unwrapping, so the caller must handle errors itself.
     */
    fun sendMentorRequest(mentorRequestParam: SpeechScriptMentorRequestParam?): ApiResult {
        val token = UserChatInfoManager.remoteDataSource?.loginToken
        return apiService.getListWithBody(
            SpeechScriptReply::class.java,
            baseUrl = ServerUrlProvider.instance(),
            subPath = "/api/handwriting/chat/ai/mentor",
            body = MoshiProvider.get().adapter(SpeechScriptMentorRequestParam::class.java)
                .run {
                    // A serialization failure is printed and becomes a null body instead of
                    // propagating to the caller.
                    try {
                        this.toJson(mentorRequestParam)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                },
            headers = token?.let { mapOf("api-token" to it.loginToken) }
        )
    }

    /**
     * Fetches the mentor quota with a timeoutConnection of 8. On 403 it retries once after a
     * device login; any other failure returns null.
     */
    fun getMentorQuota(): SpeechScriptQuota? {
        val userSession = UserChatInfoManager.remoteDataSource
        val result = apiService.getEntityWithTimeout(
            entityClazz = SpeechScriptQuota::class.java,
            baseUrl = ServerUrlProvider.instance(),
            subPath = "/api/handwriting/user/mentor/quota",
            headers = userSession?.loginToken?.let { mapOf("api-token" to it.loginToken) },
            timeoutConnection = 8
        )
        when (result) {
            is SuccessResult -> {
                return result.data as SpeechScriptQuota?
            }
            is ErrorResult -> {
                // 403: log in again with the device and retry once
                if (result.code == 403) {
                    // Unlike the other two retrying calls, login is invoked on the session
                    // captured before the first request, not on a fresh read of remoteDataSource.
                    // If that session was null, no login happens and null is returned.
                    return if (null != userSession?.login(LoginType.DEVICE)) {
                        val newSession = UserChatInfoManager.remoteDataSource
                        val tmpResult = apiService.getEntityWithTimeout(
                            entityClazz = SpeechScriptQuota::class.java,
                            baseUrl = ServerUrlProvider.instance(),
                            subPath = "/api/handwriting/user/mentor/quota",
                            headers = newSession?.loginToken?.let { mapOf("api-token" to it.loginToken) },
                            timeoutConnection = 8
                        )
                        when (tmpResult) {
                            is SuccessResult -> {
                                return tmpResult.data as SpeechScriptQuota?
                            }
                            is ErrorResult -> {
                                null
                            }
                            else -> {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }
            else -> {
            }
        }
        return null
    }

    /**
     * Posts param as JSON and returns the generated replies, or null when the call fails. A
     * serialization error becomes a null body, as in sendMentorRequest.
     */
    fun getSpeechScriptReplies(param: SpeechScriptReplyRequestParam): List<SpeechScriptReply>? {
        val userSession = UserChatInfoManager.remoteDataSource
        val result = apiService.getListWithBody(
            entityClazz = SpeechScriptReply::class.java,
            baseUrl = ServerUrlProvider.instance(),
            subPath = "/api/handwriting/chat/ai/reply",
            body = MoshiProvider.get().adapter(SpeechScriptReplyRequestParam::class.java)
                .run {
                    try {
                        this.toJson(param)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                },
            headers = userSession?.loginToken
                ?.let { mapOf("api-token" to it.loginToken) }
        )
        when (result) {
            is SuccessResult -> {
                return result.data as List<SpeechScriptReply>?
            }
            is ErrorResult -> {
                // 403: log in again with the device and retry once
                if (result.code == 403) {
                    return if (null != UserChatInfoManager.remoteDataSource
                            ?.login(LoginType.DEVICE)
                    ) {
                        val newSession = UserChatInfoManager.remoteDataSource
                        // The body is serialized again here rather than reused from the first
                        // request.
                        val tmpResult = apiService.getListWithBody(
                            entityClazz = SpeechScriptReply::class.java,
                            baseUrl = ServerUrlProvider.instance(),
                            subPath = "/api/handwriting/chat/ai/reply",
                            body = MoshiProvider.get().adapter(SpeechScriptReplyRequestParam::class.java).run {
                                    try {
                                        this.toJson(param)
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                        null
                                    }
                                },
                            headers = newSession?.loginToken
                                ?.let { mapOf("api-token" to it.loginToken) }
                        )
                        when (tmpResult) {
                            is SuccessResult -> {
                                return tmpResult.data as List<SpeechScriptReply>?
                            }
                            is ErrorResult -> {
                                null
                            }
                            else -> {
                                null
                            }
                        }
                    } else {
                        null
                    }
                }
            }
            else -> {
            }
        }
        return null
    }

}
