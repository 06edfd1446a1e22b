/*
 * Adapts SDK load callbacks to an AdLoadCallback for one fixed AdUnit. Every kind branch makes the
 * same call, so a load maps to onAdLoaded and an error maps to onAdLoadFailed. The SDK's sid is
 * not used.
 */
package pelnomex

import app.ads.AdLoadCallback
import app.ads.AdUnit
import adsdk.AdLoaderListener

class KindedAdLoadListener(
    private val loadListener: AdLoadCallback,
    private val adUnit: AdUnit,
    private val kind: Int
) : AdLoaderListener {

    override fun onAdLoaded(sid: String) {
        when (kind) {
            0 -> loadListener.onAdLoaded(adUnit)
            1 -> loadListener.onAdLoaded(adUnit)
            else -> loadListener.onAdLoaded(adUnit)
        }
    }

    override fun onError(sid: String) {
        when (kind) {
            0 -> loadListener.onAdLoadFailed(adUnit)
            1 -> loadListener.onAdLoadFailed(adUnit)
            else -> loadListener.onAdLoadFailed(adUnit)
        }
    }
}
