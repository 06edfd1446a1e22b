/*
 * Supplies services by kind for lazy delegates: one shared instance returns the app's
 * characters_handler preferences and the other returns the RequestHelper object.
 */
package fenmeren

import app.context.AppContext
import com.lanvovio.input.infra.network.RequestHelper

internal class ServiceFactory(
    private val kind: Int
) : () -> Any? {
    /**
     * Any kind other than the prefs kind gives the RequestHelper.
     */
    override fun invoke(): Any? = when (kind) {
        // Mode 0 is Context.MODE_PRIVATE.
        CHARACTERS_HANDLER_PREFS_KIND -> AppContext.get().getSharedPreferences("characters_handler", 0)
        else -> RequestHelper
    }

    companion object {
        private const val CHARACTERS_HANDLER_PREFS_KIND = 0
        private const val CHAT_REQUEST_HELPER_KIND = 1

        val prefsProvider = ServiceFactory(CHARACTERS_HANDLER_PREFS_KIND)
        val networkProvider = ServiceFactory(CHAT_REQUEST_HELPER_KIND)
    }
}
