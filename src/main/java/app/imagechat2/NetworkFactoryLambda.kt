package app.imagechat2

import com.lanvovio.input.infra.network.NetworkClient

/**
 * Each invoke builds a new NetworkClient; nothing is cached.
 */
object NetworkFactoryLambda : () -> NetworkClient {
    override fun invoke() = NetworkClient()
}
