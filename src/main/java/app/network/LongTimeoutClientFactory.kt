/*
 * Builds a new OkHttpClient on each call, with 15-second connect and read timeouts and a
 * HeaderInterceptor added.
 */
package app.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object LongTimeoutClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
    }
}
