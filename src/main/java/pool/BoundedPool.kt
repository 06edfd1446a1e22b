package pool

import app.network.LongTimeoutClientFactory
import okhttp3.OkHttpClient

/**
 * Hands out the OkHttp client that RequestHelper's requests share. The client (fifteen-second
 * timeouts, HeaderInterceptor) is built on the first acquire, so all requests reuse its
 * connections. kind and slot are the owner's tags; this pool holds one client.
 */
class BoundedPool(private val kind: Int, private val slot: Int) {
    private val client by lazy(LongTimeoutClientFactory)

    fun acquire(): OkHttpClient = client
}
