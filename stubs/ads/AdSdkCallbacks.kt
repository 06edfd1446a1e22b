// Stand-in for the ad aggregator SDK's init callbacks and network settings (FunAdSdk with CSJ and Kuaishou).
package ads

import pelnomex.DomesticAdService

/** Hands the SDK's init result to the app's callback. */
class AdInitCallback(private val onResult: (Boolean) -> Unit) {
    fun onComplete(success: Boolean) = onResult(success)
}

/** Marks the app's ad service as initialized once the SDK is up. */
class AdSdkInitListener(private val router: DomesticAdService) {
    fun onComplete() {
        router.initialized = true
    }
}

class CsjAdSettings

class KsAdSettings
