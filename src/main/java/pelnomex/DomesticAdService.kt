/*
 * Loads reward-video and native ads, shows a placement through the ad SDK's per-sid loaders, and
 * tears down app-open loaders. Each public entry point first checks initialized and returns
 * without any callback when it is false. The provider comes lazily from SlotRegistry, and every
 * request's sid comes from getSid. Load results return through KindedAdLoadListener; show events
 * return through PendingRequest, which also keeps the last show error.
 */
package pelnomex

import app.ads.AdListener
import app.ads.AdLoadCallback
import app.ads.AdUnit
import adsdk.AdInteractionListener
import adsdk.AdProviderFactory
import adsdk.AdRequest
import adsdk.AdSdkState
import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.ViewGroup
import callback.ResultCallbackHolder
import config.ChatConfig
import logging.AppLog
import price.AdProvider
import price.SessionLoader
import price.SlotId
import price.SlotRegistry

/**
 * 国内广告管理类
 */
class DomesticAdService {

    var lastSid: String? = null
    var defaultSlot: Int? = null
    private var useTestSid: Boolean = false

    /** Set when the app starts the ad SDK (InputApp.initAdSdk). */
    var initCalled = false

    /** Set by the SDK's init listener once the SDK is up. */
    var initialized = false

    /** The error of the last ad that failed to show. */
    var errorCode = 0
    var errorMessage: String? = null

    /**
     * Reading this logs a warning each time the SDK is not initialized, so it serves only as the
     * guard before SDK calls.
     */
    val isNotInitialized: Boolean
        get() {
            if (!initialized) {
                Log.w("DomesticAdService", "AdService is not initialized")
            }
            return !initialized
        }

    /**
     * The factory is resolved and cached on first access; if AdSdkState.ready is false the
     * initializer throws, and because Kotlin's lazy does not cache a failure, a later access
     * retries.
     */
    private val sdkLoader: Lazy<AdProviderFactory> =
        lazy {
            if (AdSdkState.ready) {
                SlotRegistry.factory
            } else {
                throw RuntimeException("FunAdSdk not initialized, please call init first.")
            }
        }
    /**
     * The cached factory must also be an AdProvider, otherwise this cast throws on every access.
     */
    val provider: AdProvider
        get() = sdkLoader.value as AdProvider

    fun getSid(adUnit: AdUnit): String {
        return if (useTestSid) {
            adUnit.testSid
        } else {
            adUnit.prodSid
        }
    }

    fun loadRewardVideoAd(
        context: Context,
        adLoadCallback: AdLoadCallback,
    ) {
        val adUnit = AdUnit.DOMESTIC_REWARD_VIDEO
        if (isNotInitialized) {
            return
        }
        val params = HashMap<String, Any>()
        // Zero width and height, no preload, orientation 0 and an empty extras map are sent; kind
        // 2 tags the listener for reward video.
        provider.loadAd(
            context, AdRequest().apply {
                adUnitId = getSid(adUnit)
                width = 0
                height = 0
                isPreload = false
                orientation = 0
                extras = params
            },
            KindedAdLoadListener(adLoadCallback, adUnit, 2)
        )
    }

    /**
     * Loads the Mine tab's feed ad at the given width in dp. Results arrive through
     * KindedAdLoadListener with kind 1. When not initialized, the callback is never called.
     */
    fun loadNativeAd(context: Context, widthDp: Int, adLoadCallback: AdLoadCallback) {
        val adUnit = AdUnit.DOMESTIC_NATIVE
        if (isNotInitialized) {
            return
        }
        provider.loadAd(
            context, AdRequest().apply {
                adUnitId = getSid(adUnit)
                width = widthDp
            },
            KindedAdLoadListener(adLoadCallback, adUnit, 1)
        )
    }

    fun showAd(activity: Activity, container: ViewGroup, adUnit: AdUnit, adListener: AdListener) {
        if (isNotInitialized) {
            return
        }
        val sid = getSid(adUnit)
        val request = PendingRequest(adListener, adUnit)
        val loaders = provider.getLoaders(sid)
        // A null list means the SDK has no loader for this sid, which is reported to the listener
        // as a show failure.
        if (loaders == null) {
            AppLog.info("No Loader found for sid:%s", sid)
            ChatConfig.current
            adListener.onAdShowFailed(adUnit)
            return
        }
        // Show with the first ready loader, falling back to the last one.
        for (index in loaders.indices) {
            val feedAdLoader = loaders[index]
            // The last loader is shown whether or not it is ready, earlier ones only when ready:
            // with A (not ready), B (ready) and C, B is shown; with A and B both not ready, B is
            // shown. An empty list shows nothing and calls no callback.
            if (index == loaders.size - 1) {
                // Each show opens a fresh session and records the ldr_sh_start event on its
                // callback holder before showing; both casts must hold.
                val session = (feedAdLoader as SessionLoader).openSession()
                (session.callbackHolder as ResultCallbackHolder).recordEvent("ldr_sh_start")
                session.show(activity, container, request)
                return
            }
            if (feedAdLoader.isReady) {
                val session = (feedAdLoader as SessionLoader).openSession()
                (session.callbackHolder as ResultCallbackHolder).recordEvent("ldr_sh_start")
                session.show(activity, container, request)
                return
            }
        }
    }

    fun destroyAd() {
        val adUnit = AdUnit.DOMESTIC_APP_OPEN
        if (isNotInitialized) {
            return
        }
        val sid = getSid(adUnit)
        // Pending requests are dropped first under the provider's lock, before the loader map is
        // touched under its own lock.
        synchronized(provider.lock) {
            provider.pending.clear()
        }
        // Destroys every loader of the sid and drops those not bound to its current slot.
        synchronized(provider.slotLoaders) {
            val slot = SlotRegistry.findSlot(sid)
            // Without a current slot for the sid, no loader is destroyed.
            if (slot == null) {
                AppLog.debug("No SlotId found for sid:%s when destroyAd", sid)
                return
            }
            val slotIdLoaderMap = provider.slotLoaders[sid]
            if (slotIdLoaderMap == null) {
                AppLog.debug("No slotIdLoaderMap found for sid:%s when destroyAd", sid)
                return
            }
            val iterator = slotIdLoaderMap.iterator()
            val removeList = HashSet<SlotId>()
            while (iterator.hasNext()) {
                val (key, value) = iterator.next()
                // Every loader is destroyed, but only entries whose slot differs from the current
                // one are removed, so the current slot keeps its destroyed loader in the map.
                value.destroy()
                if (slot != key) {
                    AppLog.info("Remove redundant loader for sid:%s", sid)
                    removeList.add(key)
                }
            }
            // Keys are removed after the loop because removing from the map while iterating it
            // would break the iterator.
            for (item in removeList) {
                slotIdLoaderMap.remove(item)
            }
        }
    }

    /** Hands the SDK's callbacks for a shown ad on to the app's listener, by placement. */
    inner class PendingRequest(private val adListener: AdListener, private val adUnit: AdUnit) : AdInteractionListener {
        /**
         * The sid from the SDK is ignored; each event is reported for the adUnit fixed when this
         * request was built.
         */
        override fun onAdShow(sid: String) = adListener.onAdShown(adUnit)
        override fun onAdClick(sid: String) = adListener.onAdClicked(adUnit)
        override fun onAdClose(sid: String) = adListener.onAdClosed(adUnit)
        override fun onAdError(sid: String, code: Int, message: String?) {
            // As an inner class it writes the service's errorCode and errorMessage, which hold the
            // last show error until the next one overwrites them.
            errorCode = code
            errorMessage = message
            adListener.onAdShowFailed(adUnit)
        }
        override fun onRewardedVideo(sid: String) = adListener.onRewardEarned(adUnit)
        override fun onVideoComplete(sid: String) = adListener.onVideoComplete(adUnit)
        override fun onVideoSkip(sid: String) = adListener.onVideoSkipped(adUnit)
    }

    companion object {
        fun pxToDp(px: Int, context: Context): Int {
            // Divides by screen density and truncates: 300 px at density 2.75 gives 109.09, so 109
            // dp.
            return (px / context.resources.displayMetrics.density).toInt()
        }
    }
}
