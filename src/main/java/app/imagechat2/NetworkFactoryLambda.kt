package app.imagechat2

import com.lanvovio.input.infra.network.RequestHelper

/**
 * Each invoke gives the RequestHelper.
 */
object NetworkFactoryLambda : () -> RequestHelper {
    override fun invoke() = RequestHelper
}
