package zalneno

import com.lanvovio.input.infra.network.RequestHelper

/**
 * This is the lazy initializer in CharacterRepository. Each invoke gives the RequestHelper.
 */
object HelperFactory : () -> RequestHelper {
    override fun invoke(): RequestHelper = RequestHelper
}
