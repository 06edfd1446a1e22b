package syvotec

import com.lanvovio.input.infra.network.RequestHelper

object ApiServiceFactory : () -> RequestHelper {
    /**
     * Each call gives the RequestHelper.
     */
    override fun invoke(): RequestHelper {
        return RequestHelper
    }
}
