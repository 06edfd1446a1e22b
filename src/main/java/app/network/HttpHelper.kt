/*
 * Runs blocking OkHttp GET and POST calls and turns each one into an ApiResult. executeRequest
 * yields either an ErrorResult or a SuccessResult holding the still-open Response. parseResponse
 * then reads that body once, hands it to a ResponseParser and closes it. The request start time in
 * milliseconds is used as the result's sessionId and tags the log lines. Transport failures get
 * code 100400, empty or unreadable bodies get 100401, and HTTP failures carry the status code
 * itself.
 */
package app.network

import android.util.Log
import com.lanvovio.input.infra.network.ResponseParser
import okhttp3.FormBody
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.closeQuietly

class HttpHelper(
    val httpClient: OkHttpClient,
) {

    companion object {
        fun parseResponse(
            result: ApiResult,
            parser: ResponseParser
        ): ApiResult {
            return when (result) {
                is SuccessResult -> {
                    // The cast needs a SuccessResult's data to be the okhttp3 Response that
                    // executeRequest stored.
                    val response = result.data as Response
                    try {
                        // string() consumes the whole body and works only once; a null body turns
                        // into an empty string and so into the empty-body error.
                        val body = response.body?.string().orEmpty()
                        if (body.isBlank()) {
                            ErrorResult(result.sessionId, 100401).also {
                                it.message = "response body is empty"
                            }
                        } else {
                            parser.parse(
                                response.code,
                                body,
                                result.sessionId
                            )
                        }
                    } catch (e: Exception) {
                        ErrorResult(result.sessionId, 100401).also {
                            it.message = "response body parse failed: ${e.message}"
                            it.cause = e
                        }
                    } finally {
                        // Runs on every SuccessResult path, including the error returns, so the
                        // response is released whether parsing succeeded or not.
                        response.close()
                    }
                }

                is ErrorResult -> {
                    // An ErrorResult passes through unchanged; logging is the only thing done with
                    // it here.
                    Log.d("HttpHelper", result.message)
                    result.cause?.printStackTrace()
                    result
                }
            }
        }
    }

    // A successful response is left open; parseResponse reads and closes it.
    fun executeRequest(request: Request, requestStartTime: Long): ApiResult {
        // Set only on the HTTP-failure path, which is what lets finally close failed responses and
        // skip successful ones.
        var response: Response? = null
        try {
            val httpResponse = try {
                httpClient.newCall(request).execute()
            } catch (e: Exception) {
                // Returning from the inner catch still runs the outer finally, where response is
                // null, so nothing is closed there.
                return ErrorResult(requestStartTime, 100400).also {
                    it.message = "http request failed: ${e.message}"
                    it.cause = e
                    Log.d("HttpHelper", "http request($requestStartTime) failed: ${e.message}")
                }
            }
            if (!httpResponse.isSuccessful) {
                response = httpResponse
                val code = httpResponse.code
                val failedResult = ErrorResult(requestStartTime, code)
                failedResult.message = "http request($requestStartTime) error($code)"
                Log.d("HttpHelper", "http request($requestStartTime) failed(${httpResponse.code}).")
                return failedResult
            }
            Log.d("HttpHelper", "http request($requestStartTime) succeed.")
            return SuccessResult(httpResponse.code, requestStartTime, httpResponse)
        } finally {
            response?.closeQuietly()
        }
    }

    fun get2(
        baseUrl: String,
        subPath: String,
        query: Map<String, String>,
        headers: Map<String, String>? = null
    ): ApiResult {
        val requestStartTime = System.currentTimeMillis()
        val url = UrlUtils.buildUrl(baseUrl, subPath, query)
        Log.d("HttpHelper", "http get($requestStartTime): $url")
        val requestBuilder = Request.Builder().get().url(url)
        // Request.Builder.headers replaces the whole header set, and Headers.Builder.add throws on
        // an illegal name or value before executeRequest's error handling applies.
        headers?.run {
            val headerBuilder = Headers.Builder()
            for ((key, value) in this) {
                headerBuilder.add(key, value)
            }
            requestBuilder.headers(headerBuilder.build())
        }
        val request = requestBuilder.build()
        // The result is not parsed; a SuccessResult still holds an open body, so the caller must
        // pass it to parseResponse or close it, as getParsed does.
        return executeRequest(request, requestStartTime)
    }

    fun getParsed(
        baseUrl: String,
        subPath: String,
        query: Map<String, String>,
        headers: Map<String, String>? = null,
        parser: ResponseParser
    ): ApiResult {
        return parseResponse(get2(baseUrl, subPath, query, headers), parser)
    }

    fun post2(
        baseUrl: String,
        subPath: String,
        query: Map<String, String>,
        json: String?,
        parser: ResponseParser,
        headers: Map<String, String>? = null
    ): ApiResult {
        val requestStartTime = System.currentTimeMillis()
        // Without json, the query moves into a form body and off the URL: query {a=1} posts form
        // field a=1 to the bare path. With json, the URL gets the query instead.
        val url = if (json == null) {
            UrlUtils.buildUrl(baseUrl, subPath, emptyMap())
        } else {
            UrlUtils.buildUrl(baseUrl, subPath, query)
        }
        Log.d("HttpHelper", "http post($requestStartTime): $url")
        val body = if (json == null) {
            FormBody.Builder().run {
                for ((key, value) in query) {
                    add(key, value)
                }
                build()
            }
        } else {
            json.toRequestBody("application/json;charset=utf-8".toMediaType())
        }
        val requestBuilder = Request.Builder().post(body).url(url)
        headers?.run {
            val headerBuilder = Headers.Builder()
            for ((key, value) in this) {
                headerBuilder.add(key, value)
            }
            requestBuilder.headers(headerBuilder.build())
        }
        val request = requestBuilder.build()
        // Unlike get2, post2 always parses, so its caller gets the parser's result or an
        // ErrorResult.
        val result = executeRequest(request, requestStartTime)
        return parseResponse(result, parser)
    }

}
