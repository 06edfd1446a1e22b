// Stand-in for the ad aggregator SDK's load and show API (FunAdSdk's ad factory, ad slot and listeners).
package adsdk

import android.content.Context

/** Loads the ads of a slot id; the result comes to the listener on the main thread. */
interface AdProviderFactory {
    fun loadAd(context: Context, request: AdRequest, listener: AdLoaderListener)
}

/** One ad request: the slot id, the size in dp and the network options. */
class AdRequest {
    var adUnitId: String = ""
    var width = 0
    var height = 0
    var isPreload = false
    var orientation = 0
    var extras: Map<String, Any> = emptyMap()
}

interface AdLoaderListener {
    fun onAdLoaded(sid: String)
    fun onError(sid: String)
}

/** The callbacks of a shown ad, by slot id. */
interface AdInteractionListener {
    fun onAdShow(sid: String)
    fun onAdClick(sid: String)
    fun onAdClose(sid: String)
    fun onAdError(sid: String, code: Int, message: String?)
    fun onRewardedVideo(sid: String)
    fun onVideoComplete(sid: String)
    fun onVideoSkip(sid: String)
}
