package app.imagechat2

import com.lanvovio.input.infra.network.RequestHelper

/**
 * The image chat's request client, taken on first use.
 */
class ImageChatRepository {
    val lazyHelper: Lazy<RequestHelper> = lazy(NetworkFactoryLambda)
}
