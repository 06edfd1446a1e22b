/*
 * Creates a new NetworkClient per call; CharacterApi uses it as its lazy initializer.
 */
package bellevio

import com.lanvovio.input.infra.network.NetworkClient

internal object NetworkClientFactory : Function0<NetworkClient> {
    override fun invoke(): NetworkClient = NetworkClient()
}
