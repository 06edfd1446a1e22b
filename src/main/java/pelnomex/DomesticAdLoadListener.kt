package pelnomex

import app.ads.AdLoadCallback
import app.ads.AdUnit
import adsdk.AdLoaderListener
import android.util.Log

/**
 * Forwards SDK load results to the app listener, reporting them as the unit whose sid was loaded.
 */
class DomesticAdLoadListener(
    private val adService: DomesticAdService,
    private val loadListener: AdLoadCallback
) : AdLoaderListener {
    private fun unitOf(sid: String) = AdUnit.values().first { adService.getSid(it) == sid }

    override fun onAdLoaded(sid: String) {
        Log.d("DomesticAdService", "loadAppOpenAd onAdLoaded: $sid")
        loadListener.onAdLoaded(unitOf(sid))
    }

    override fun onError(sid: String) {
        Log.d("DomesticAdService", "loadAppOpenAd onError: $sid")
        loadListener.onAdLoadFailed(unitOf(sid))
    }
}
