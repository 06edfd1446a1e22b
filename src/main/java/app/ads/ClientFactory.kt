/*
 * Exposes a Java-visible factory that builds a new DomesticAdService per call.
 */
package app.ads

import pelnomex.DomesticAdService

object ClientFactory {
    @JvmField
    val instance: () -> DomesticAdService = { DomesticAdService() }
}
