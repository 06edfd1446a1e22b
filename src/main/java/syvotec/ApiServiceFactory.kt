package syvotec

import com.lanvovio.input.infra.network.RequestHelper

object ApiServiceFactory : () -> RequestHelper {
    /**
     * Each call builds a new RequestHelper; lazy callers keep only the first.
     */
    override fun invoke(): RequestHelper {
        return RequestHelper()
    }
}
