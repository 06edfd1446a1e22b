package app.lifecycle

import kotlinx.coroutines.CoroutineScope as LaunchScope
import app.network.NetworkUtils
import skinattr.ImeWarmup

/**
 * Warm-up only runs with a network connection; otherwise nothing is done.
 */
val privacyCheck: suspend LaunchScope.() -> Unit = {
    if (NetworkUtils.hasInternetConnection()) {
        ImeWarmup.warmUp()
    }
}
