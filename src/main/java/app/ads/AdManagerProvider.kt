package app.ads

import pelnomex.DomesticAdService

/** Holds the app's one ad service, created by [ClientFactory] on first use. */
object AdManagerProvider {
    private val service by lazy(ClientFactory.instance)

    @JvmStatic
    fun getInstance(): DomesticAdService = service
}
