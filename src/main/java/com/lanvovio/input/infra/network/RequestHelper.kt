/*
 * Runs HTTP GET and POST calls and turns each two-layer reply into a flat ApiResult. Each request
 * method acquires from the shared apiVersion pool, wraps the result in a new HttpHelper and passes
 * a parser for the expected shape: entity, list or page. HttpHelper's SuccessResult is cast to a
 * BusinessResult. The unwrap step then replaces it with its payload or turns a business error into
 * ErrorResult, while transport ErrorResults pass through untouched.
 */
package com.lanvovio.input.infra.network

import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpHelper
import app.network.LongTimeoutClientFactory
import app.network.SuccessResult
import com.lanvovio.chat.speechscript.model.Dialogue
import java.util.concurrent.TimeUnit
import pool.BoundedPool

@Suppress("unused", "SameParameterValue")
object RequestHelper {

    val apiVersion = BoundedPool(21, 0)

    /**
     * apiResult.data must be a BusinessResult, or the cast throws ClassCastException. Success
     * becomes a SuccessResult with the same code and sessionId and result as its data. Error
     * becomes ErrorResult(sessionId, ret), dropping code and serverTime. For example, a reply with
     * ret 401 that ResponseParser.parse wrapped as Error(401, …) reaches callers as ErrorResult
     * carrying 401.
     */
    private fun unwrapList(apiResult: ApiResult) = when (apiResult) {
        is SuccessResult -> when (val businessResult = apiResult.data as BusinessResult) {
            is BusinessResult.Success<*> -> SuccessResult(apiResult.code, apiResult.sessionId, businessResult.result)
            is BusinessResult.Error -> ErrorResult(apiResult.sessionId, businessResult.ret)
        }

        is ErrorResult -> apiResult
    }

    /**
     * Same steps as unwrapList; used by getPage and searchDialogues.
     */
    private fun unwrapPage(apiResult: ApiResult) = when (apiResult) {
        is SuccessResult -> when (val businessResult = apiResult.data as BusinessResult) {
            is BusinessResult.Success<*> -> SuccessResult(apiResult.code, apiResult.sessionId, businessResult.result)
            is BusinessResult.Error -> ErrorResult(apiResult.sessionId, businessResult.ret)
        }

        is ErrorResult -> apiResult
    }

    /**
     * Same steps as unwrapList but public; used by the entity requests.
     */
    fun unwrapEntity(apiResult: ApiResult) = when (apiResult) {
        is SuccessResult -> when (val businessResult = apiResult.data as BusinessResult) {
            is BusinessResult.Success<*> -> SuccessResult(apiResult.code, apiResult.sessionId, businessResult.result)
            is BusinessResult.Error -> ErrorResult(apiResult.sessionId, businessResult.ret)
        }

        is ErrorResult -> apiResult
    }

    /**
     * By default query is empty and headers is null, and the reply must decode as
     * Success<List<entityClazz>>.
     */
    fun getList(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, String> = emptyMap(),
        headers: Map<String, String>? = null,
    ): ApiResult {
        return unwrapList(
            HttpHelper(apiVersion.acquire()).getParsed(baseUrl, subPath, query, headers, ListResultParser(entityClazz))
        )
    }

    /**
     * Unlike getList, query and headers have no defaults and must be given.
     */
    fun getPage(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, String>,
        headers: Map<String, String>?,
    ): ApiResult {
        return unwrapPage(
            HttpHelper(apiVersion.acquire()).getParsed(baseUrl, subPath, query, headers, PageResultParser(entityClazz))
        )
    }

    fun getEntity(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, String> = emptyMap(),
        headers: Map<String, String>? = null,
    ): ApiResult {
        return unwrapEntity(
            HttpHelper(apiVersion.acquire()).getParsed(baseUrl, subPath, query, headers, EntityResultParser(entityClazz))
        )
    }

    /**
     * Sends body via post2 and decodes a list of entityClazz.
     */
    fun getListWithBody(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, String> = emptyMap(),
        body: String?,
        headers: Map<String, String>?,
    ): ApiResult {
        // query has a default but body and headers do not, so whenever query is left out, body
        // must be passed by name.
        return unwrapList(
            HttpHelper(apiVersion.acquire()).post2(baseUrl, subPath, query, body, ListResultParser(entityClazz), headers)
        )
    }

    fun searchDialogues(
        baseUrl: String,
        query: Map<String, String>,
        headers: Map<String, String>?,
    ): ApiResult {
        // Posts with no body to the fixed search path and decodes PageResult<Dialogue>, so search
        // criteria travel only in query.
        return unwrapPage(
            HttpHelper(apiVersion.acquire()).post2(
                baseUrl, "/api/handwriting/chat/search", query, null, PageResultParser(Dialogue::class.java), headers
            )
        )
    }

    /**
     * Sends body via post2 and decodes a single entityClazz.
     */
    fun getEntityWithBody(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, String> = emptyMap(),
        body: String?,
        headers: Map<String, String>? = null,
    ): ApiResult {
        // body has no default while query and headers do, so body must be named when query is
        // omitted.
        return unwrapEntity(
            HttpHelper(apiVersion.acquire()).post2(baseUrl, subPath, query, body, EntityResultParser(entityClazz), headers)
        )
    }

    /**
     * getEntity with its own connect timeout in seconds, for calls that must not wait the usual
     * fifteen.
     */
    fun getEntityWithTimeout(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, String> = emptyMap(),
        headers: Map<String, String>? = null,
        timeoutConnection: Long,
    ): ApiResult {
        // Derives a client through newBuilder() with connectTimeout set to timeoutConnection
        // seconds; for example, 3 gives a three-second connect limit. The rest of the call matches
        // getEntity.
        val client = apiVersion.acquire().newBuilder().connectTimeout(timeoutConnection, TimeUnit.SECONDS).build()
        return unwrapEntity(
            HttpHelper(client).getParsed(baseUrl, subPath, query, headers, EntityResultParser(entityClazz))
        )
    }

    private val lazyFactory = lazy { LongTimeoutClientFactory }
}
