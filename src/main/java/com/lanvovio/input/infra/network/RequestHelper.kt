package com.lanvovio.input.infra.network

import app.network.ApiResult
import app.network.ErrorResult
import app.network.HttpHelper
import app.network.LongTimeoutClientFactory
import app.network.SuccessResult
import com.lanvovio.chat.speechscript.model.Dialogue
import pool.BoundedPool

@Suppress("unused", "SameParameterValue")
object RequestHelper {

    private val apiVersion = BoundedPool(21, 0)

    /**
     * Flattens the two-level result. A business Success becomes a SuccessResult of its payload,
     * and a business Error becomes an ErrorResult carrying ret. Transport errors pass through
     * unchanged. Throws ClassCastException if data is not a BusinessResult.
     */
    private fun unwrapList(apiResult: ApiResult) = when (apiResult) {
        is SuccessResult<*> -> when (val businessResult = apiResult.data as BusinessResult) {
            is BusinessResult.Success<*> -> SuccessResult(apiResult.code, apiResult.sessionId, businessResult.result)
            is BusinessResult.Error -> ErrorResult(apiResult.sessionId, businessResult.ret)
        }

        is ErrorResult -> apiResult
    }

    /**
     * Same mapping as unwrapList; the payload here is a PageResult.
     */
    private fun unwrapPage(apiResult: ApiResult) = when (apiResult) {
        is SuccessResult<*> -> when (val businessResult = apiResult.data as BusinessResult) {
            is BusinessResult.Success<*> -> SuccessResult(apiResult.code, apiResult.sessionId, businessResult.result)
            is BusinessResult.Error -> ErrorResult(apiResult.sessionId, businessResult.ret)
        }

        is ErrorResult -> apiResult
    }

    private fun unwrapEntity(apiResult: ApiResult) = when (apiResult) {
        is SuccessResult<*> -> when (val businessResult = apiResult.data as BusinessResult) {
            is BusinessResult.Success<*> -> SuccessResult(apiResult.code, apiResult.sessionId, businessResult.result)
            is BusinessResult.Error -> ErrorResult(apiResult.sessionId, businessResult.ret)
        }

        is ErrorResult -> apiResult
    }

    /**
     * Each request acquires from apiVersion and builds a fresh HttpHelper.
     */
    fun getList(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, Any?> = emptyMap(),
        map: Map<String, Any?>? = null,
    ): ApiResult {
        return unwrapList(
            HttpHelper(apiVersion.acquire()).getParsed(baseUrl, subPath, query, map, ListResultParser(entityClazz))
        )
    }

    /**
     * Unlike getList, query and map have no defaults and must be given.
     */
    fun getPage(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, Any?>,
        map: Map<String, Any?>?,
    ): ApiResult {
        return unwrapPage(
            HttpHelper(apiVersion.acquire()).getParsed(baseUrl, subPath, query, map, PageResultParser(entityClazz))
        )
    }

    fun getEntity(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, Any?> = emptyMap(),
        map: Map<String, Any?>? = null,
    ): ApiResult {
        return unwrapEntity(
            HttpHelper(apiVersion.acquire()).getParsed(baseUrl, subPath, query, map, EntityResultParser(entityClazz))
        )
    }

    /**
     * Sends body via postParsed and decodes a list of entityClazz.
     */
    fun getListWithBody(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, Any?> = emptyMap(),
        body: String?,
        map: Map<String, Any?>?,
    ): ApiResult {
        return unwrapList(
            HttpHelper(apiVersion.acquire()).postParsed(baseUrl, subPath, query, body, ListResultParser(entityClazz), map)
        )
    }

    /**
     * Posts with no body to a fixed path; the results decode as a page of Dialogue.
     */
    fun searchDialogues(
        baseUrl: String,
        query: Map<String, Any?>,
        map: Map<String, Any?>?,
    ): ApiResult {
        return unwrapPage(
            HttpHelper(apiVersion.acquire()).postParsed(
                baseUrl, "/api/handwriting/chat/search", query, null, PageResultParser(Dialogue::class.java), map
            )
        )
    }

    /**
     * Sends body via postParsed and decodes a single entityClazz.
     */
    fun getEntityWithBody(
        entityClazz: Class<*>,
        baseUrl: String,
        subPath: String,
        query: Map<String, Any?> = emptyMap(),
        body: String?,
        map: Map<String, Any?>? = null,
    ): ApiResult {
        return unwrapEntity(
            HttpHelper(apiVersion.acquire()).postParsed(baseUrl, subPath, query, body, EntityResultParser(entityClazz), map)
        )
    }

    private val lazyFactory = lazy { LongTimeoutClientFactory }
}
