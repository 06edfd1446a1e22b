package melmetra

import com.lanvovio.input.infra.network.NetworkClient
import app.context.AppContext as StringResolver

/**
 * Creates the object chosen by ordinal for use with lazy. Ordinal 0 opens the private
 * "characters_handler" preferences, and any other value makes a new NetworkClient on each call.
 */
class SingletonProvider(private val ordinal: Int) : () -> Any {
    override fun invoke(): Any {
        return when (ordinal) {
            0 -> StringResolver.getContext().getSharedPreferences("characters_handler", android.content.Context.MODE_PRIVATE)
            else -> NetworkClient()
        }
    }

    companion object {
        val CHARACTERS_PREFS = SingletonProvider(0)
        val NETWORK_CLIENT = SingletonProvider(1)
    }
}
