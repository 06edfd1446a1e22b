package prologue

import com.lanvovio.input.infra.network.RequestHelper

/** 延迟构造，确保在 *首次* 真正使用 [PrologueApi] 时才实例化 [RequestHelper]。 */
internal object NetworkClientFactory : Function0<RequestHelper> {
    /**
     * lazy calls this once; each call gives the RequestHelper.
     */
    override fun invoke(): RequestHelper = RequestHelper
}
