// Stand-in for the ad aggregator SDK's init callbacks and network settings (FunAdSdk with CSJ and Kuaishou).
package ads

import startup.AdManager

/** Hands the SDK's init result to the app's callback. */
class AdInitCallback(private val onResult: (Boolean) -> Unit) {
    fun onComplete(success: Boolean) = onResult(success)
}

/** Marks the router's init as completed. */
class AdSdkInitListener(private val router: AdManager.Router) {
    fun onComplete() {
        router.initCompleted = true
    }
}

class CsjAdSettings

class KsAdSettings
