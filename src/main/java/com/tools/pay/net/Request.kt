/*
 * get and post build an OkHttp request on the base URL from ServerUrlProvider. call adds the
 * shared headers, runs the request on the IO dispatcher and parses the JSON envelope into a
 * Response with typed data. The headers read PaySdk's context and token, so PaySdk.init must run
 * before any call.
 */
package com.tools.pay.net

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tools.pay.PaySdk
import com.tools.pay.utils.Logger
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import server.ServerUrlProvider

/** The pay server's answer: message.code 200 is success, data the payload. */
class Response<T>(val message: Message?, val data: T?)

/**
 * Only code 200 counts as success; PaySdk.queryUser logs out on 401.
 */
class Message(val code: Int, val messageInfo: String?) {
    val isSuccess: Boolean
        get() = code == 200
}

/**
 * Calls of the pay server (/api/v1/...). Every call carries the login token as "token" and the
 * app key as "tk"; a failed connection answers null.
 */
object Request {

    private val gson = Gson()

    /**
     * Built on first use. A connect or read that takes over 15 seconds throws, and call turns that
     * into a null answer.
     */
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build()
    }

    fun toJson(value: Any?): String = gson.toJson(value)

    suspend fun <T> get(path: String, query: Map<String, Any?>, type: Type): Response<T>? {
        // Null query values are left out; the others are sent through toString, so payChannel 1
        // goes out as "1".
        val url = (ServerUrlProvider.instance() + path).toHttpUrl().newBuilder().apply {
            query.forEach { (k, v) -> if (v != null) addQueryParameter(k, v.toString()) }
        }.build()
        return call(okhttp3.Request.Builder().url(url).get(), type)
    }

    suspend fun <T> post(path: String, body: Map<String, Any?>, type: Type): Response<T>? {
        val requestBody = toJson(body).toRequestBody("application/json;charset=utf-8".toMediaType())
        return call(okhttp3.Request.Builder().url(ServerUrlProvider.instance() + path).post(requestBody), type)
    }

    private suspend fun <T> call(builder: okhttp3.Request.Builder, type: Type): Response<T>? = withContext(Dispatchers.IO) {
        // While logged out, the token header is left out entirely.
        PaySdk.token?.let { builder.header("token", it) }
        builder.header("tk", PaySdk.appKey).header("pkg", PaySdk.getContext().packageName).header("os", "android")
        try {
            client.newCall(builder.build()).execute().use { response ->
                val text = response.body?.string().orEmpty()
                Logger.d("${response.request.url} -> $text")
                // A body that is not a JSON object, or an empty one, makes this or the next line
                // throw, so the caller gets null. A missing message field gives a null Message.
                val json = gson.fromJson(text, JsonObject::class.java)
                val message = gson.fromJson(json.get("message"), Message::class.java)
                // A missing or JSON-null data field becomes null without going through Gson.
                val data = json.get("data")?.takeUnless { it.isJsonNull }?.let { gson.fromJson<T>(it, type) }
                Response(message, data)
            }
        } catch (e: Exception) {
            Logger.d("request failed: $e")
            null
        }
    }

    /**
     * reified T keeps generic arguments such as List<Sku>, which a plain Class like
     * Sku::class.java cannot carry.
     */
    inline fun <reified T> typeOf(): Type = object : TypeToken<T>() {}.type
}
