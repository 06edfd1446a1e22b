// Stand-in for the ad aggregator SDK's ad factory and its loaders: no network has an ad to fill, unless a test sets fill.
package price

import adsdk.AdInteractionListener
import adsdk.AdLoaderListener
import adsdk.AdProviderFactory
import adsdk.AdRequest
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import callback.ResultCallbackHolder

class AdProvider : AdProviderFactory {
    val lock = Any()
    val pending = HashSet<Any>()
    val slotLoaders = HashMap<String, MutableMap<SlotId, SessionLoader>>()

    /** Set by a test only: loads then fill, and a shown ad runs as a network's would. */
    var fill = false

    override fun loadAd(context: Context, request: AdRequest, listener: AdLoaderListener) {
        val sid = request.adUnitId
        mainHandler.post {
            if (!fill) {
                listener.onError(sid)
                return@post
            }
            val slot = SlotRegistry.slots.getOrPut(sid) { SlotId(sid) }
            synchronized(slotLoaders) {
                slotLoaders.getOrPut(sid) { HashMap() }[slot] = SessionLoader(sid)
            }
            listener.onAdLoaded(sid)
        }
    }

    fun getLoaders(sid: String): List<SessionLoader>? = synchronized(slotLoaders) {
        slotLoaders[sid]?.values?.toList()?.takeIf { it.isNotEmpty() }
    }
}

data class SlotId(val sid: String)

object SlotRegistry {
    val slots = HashMap<String, SlotId>()
    val factory: AdProviderFactory = AdProvider()

    fun findSlot(sid: String): SlotId? = slots[sid]
}

class SessionLoader(val sid: String) {
    var isReady = true
        private set

    fun openSession() = AdSession(sid)

    fun destroy() {
        isReady = false
    }
}

class AdSession(val sid: String) {
    val callbackHolder = ResultCallbackHolder()

    /** Shows the ad: it is shown, its reward granted, then closed, each on the main thread. */
    fun show(activity: Activity, container: ViewGroup, listener: AdInteractionListener) {
        mainHandler.post { listener.onAdShow(sid) }
        mainHandler.post { listener.onRewardedVideo(sid) }
        mainHandler.post { listener.onAdClose(sid) }
    }
}

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
