/*
 * Sends the speech-script page, mentor, quota and reply requests through one lazily created
 * ApiClient. Each request carries the app name and an "api-token" header taken from the current
 * session's login token. When there is no session or token, no header map is sent. On a 403,
 * searchPages, fetchMentorQuota and postReplyRequest run one device login and retry once with the
 * refreshed token, then return null on any remaining failure. postMentorRequest hands back its raw
 * result unchanged.
 */
package torrerio

import account.AuthType
import apiresult.ApiError
import apiresult.ApiResult
import apiresult.ApiSuccess
import app.config2.AppNameHolder
import appsession.AppSession
import com.lanvovio.chat.speechscript.model.SpeechScriptMentorRequestParam
import com.lanvovio.chat.speechscript.model.SpeechScriptQuota
import com.lanvovio.chat.speechscript.model.SpeechScriptReply
import com.lanvovio.chat.speechscript.model.SpeechScriptReplyRequestParam
import com.lanvovio.input.infra.network.ApiClient
import json.MoshiProvider
import ticbv.PHC

object SpeechScriptRepository {

    /**
     * Created on first use and shared by every request in this object.
     */
    val apiService by lazy { ApiClient() }

    /**
     * Returns the page data on success. For any error other than 403, a failed login or a failed
     * retry, it returns null. All parameters are sent as strings, so curPage 2 and consumeQuota
     * false become "2" and "false".
     */
    fun searchPages(curPage: Int, pageSize: Int, keyword: String, consumeQuota: Boolean): List<StyleContentHelper>? {
        val session = AppSession.current
        var result =
            apiService.getPage(
                app = AppNameHolder.getName(),
                param = mapOf(
                    "curPage" to curPage.toString(),
                    "pageSize" to pageSize.toString(),
                    "keyword" to keyword,
                    "consumeQuota" to consumeQuota.toString()
                ),
                headers = session?.token?.let { mapOf("api-token" to it.loginToken) }
            )
        if (result is ApiSuccess) {
            return result.value.data
        } else if (result is ApiError && result.code == 403) {
            // A null result from login skips the retry and falls through to null.
            AppSession.current?.login(AuthType.DEVICE)?.let {
                result = apiService.getPage(
                    app = AppNameHolder.getName(),
                    param = mapOf(
                        "curPage" to curPage.toString(),
                        "pageSize" to pageSize.toString(),
                        "keyword" to keyword,
                        "consumeQuota" to consumeQuota.toString()
                    ),
                    headers = AppSession.current?.token?.let { mapOf("api-token" to it.loginToken) }
                )
                if (result is ApiSuccess) {
                    return result.value.data
                }
            }
        }
        return null
    }

    /**
     * Unlike the other requests, this returns the raw ApiResult without a 403 retry, leaving error
     * handling to the caller.
     */
    fun postMentorRequest(param: SpeechScriptMentorRequestParam): ApiResult<SpeechScriptReply> {
        val session = AppSession.current
        return apiService.post(SpeechScriptReply::class.java
            , AppNameHolder.getName()
            , "/api/handwriting/chat/ai/mentor"
            , MoshiProvider.instance().b(SpeechScriptMentorRequestParam::class.java, PHC.a, null)
                .run {
                    // If serializing the param throws, the stack trace is printed and null is sent
                    // as the body instead of the call failing.
                    try {
                        d(param)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            , session?.token?.let { mapOf("api-token" to it.loginToken) }
        )
    }

    /**
     * Returns the quota on success and null on other errors. Only a 403 triggers one device login
     * and retry.
     */
    fun fetchMentorQuota(): SpeechScriptQuota? {
        val session = AppSession.current
        var result = apiService.get(SpeechScriptQuota::class.java
            , AppNameHolder.getName()
            , "/api/handwriting/user/mentor/quota"
            , session?.token?.let { mapOf("api-token" to it.loginToken) }
        )
        return when (result) {
            is ApiSuccess -> {
                result.value
            }
            is ApiError -> {
                val error = result
                if (error.code == 403) {
                    // The login goes through the session captured at the start, while the retry
                    // header reads the current session's token.
                    session?.login(AuthType.DEVICE)?.let {
                        result = apiService.get(SpeechScriptQuota::class.java
                            , AppNameHolder.getName()
                            , "/api/handwriting/user/mentor/quota"
                            , AppSession.current?.token?.let { mapOf("api-token" to it.loginToken) }
                        )
                        // This if-else is the value of let, which becomes the when branch's
                        // result. A null login result also yields null.
                        if (result is ApiSuccess) {
                            result.value
                        } else {
                            null
                        }
                    }
                } else {
                    null
                }
            }
            else -> {
                null
            }
        }
    }

    /**
     * Follows the same success, 403 retry and null paths as searchPages. The body is serialized
     * again for the retry.
     */
    fun postReplyRequest(param: SpeechScriptReplyRequestParam): List<SpeechScriptReply>? {
        val session = AppSession.current
        var result = apiService.post(SpeechScriptReply::class.java
            , AppNameHolder.getName()
            , "/api/handwriting/chat/ai/reply"
            , MoshiProvider.instance().b(SpeechScriptReplyRequestParam::class.java, PHC.a, null)
                .run {
                    try {
                        d(param)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            , session?.token?.let { mapOf("api-token" to it.loginToken) }
        )
        if (result is ApiSuccess) {
            return (result as ApiSuccess<List<SpeechScriptReply>>).value
        } else if (result is ApiError && result.code == 403) {
            AppSession.current?.login(AuthType.DEVICE)?.let {
                result = apiService.post(SpeechScriptReply::class.java
                    , AppNameHolder.getName()
                    , "/api/handwriting/chat/ai/reply"
                    , MoshiProvider.instance().b(SpeechScriptReplyRequestParam::class.java, PHC.a, null)
                        .run {
                            try {
                                d(param)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                        }
                    , AppSession.current?.token?.let { mapOf("api-token" to it.loginToken) }
                )
                if (result is ApiSuccess) {
                    return (result as ApiSuccess<List<SpeechScriptReply>>).value
                }
            }
        }
        return null
    }
}
