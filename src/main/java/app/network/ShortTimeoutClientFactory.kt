package app.network

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * Builds a new OkHttpClient on each call, with 10-second connect and read timeouts and a
 * HeaderInterceptor added.
 */
object ShortTimeoutClientFactory : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(HeaderInterceptor())
            .build()
    }
}
