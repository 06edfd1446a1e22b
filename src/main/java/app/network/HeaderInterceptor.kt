package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Asks every request for a JSON answer, as the parsers expect.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
