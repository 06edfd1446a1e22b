// Stand-in for the ad aggregator SDK's core (FunAdSdk: its config, init state and listener), under the names the app uses.
package adsdk

import ads.AdInitCallback
import ads.AdSdkInitListener
import android.content.Context
import android.os.Handler
import android.os.Looper

class AdConfigBuilder(val context: Context) {
    var appName: String? = null
    var appId: String? = null
    var userId: String? = null
    var logEnabled = false
    val adapters = HashMap<String, Any>()
}

class AdConfig(builder: AdConfigBuilder) {
    val context: Context = builder.context.applicationContext
    val appName = builder.appName
    val appId = builder.appId
    val userId = builder.userId
    val logEnabled = builder.logEnabled
    val adapters: Map<String, Any> = HashMap(builder.adapters)
    val privacyOptions = PrivacyOptions()
    val initHandlers = InitHandlers()

    class PrivacyOptions {
        var personalRecommend = true
    }

    class InitHandlers {
        var callback: AdInitCallback? = null
    }
}

object AdSdk {
    var initialized = false
    lateinit var config: AdConfig
    var listener: AdInitListenerWrapper? = null
}

class AdInitListenerWrapper(private val listener: AdSdkInitListener) {
    fun onComplete() = listener.onComplete()
}

/** Whether the SDK is up. Its networks need nothing to start, so going active completes the init. */
object AdSdkState {
    @Volatile
    var ready = false
    var initCallback: AdInitCallback? = null

    fun setActive(active: Boolean) {
        ready = active
        if (active) {
            // As the SDK does, the completion is reported on the main thread after init returns.
            Handler(Looper.getMainLooper()).post {
                AdSdk.listener?.onComplete()
                initCallback?.onComplete(true)
            }
        }
    }
}
