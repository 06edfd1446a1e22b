package pelnomex

import app.ads2.AdLoadListener
import app.ads.AdUnit
import adsdk.AdLoaderListener
import android.util.Log

/**
 * Forwards SDK load results to the app listener, always reporting them as the domestic app-open
 * unit; the sid is only logged.
 */
class DomesticAdLoadListener(
    private val adService: DomesticAdService,
    private val loadListener: AdLoadListener
) : AdLoaderListener {
    private val adUnit = AdUnit.DOMESTIC_APP_OPEN

    override fun onAdLoaded(sid: String) {
        Log.d("DomesticAdService", "loadAppOpenAd onAdLoaded: $sid")
        loadListener.onAdLoaded(adUnit)
    }

    override fun onError(sid: String) {
        Log.d("DomesticAdService", "loadAppOpenAd onError: $sid")
        loadListener.onAdLoadFailed(adUnit)
    }
}
