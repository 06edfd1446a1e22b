/*
 * Keeps one ConnectivityManager behind a weak reference and uses it to check connectivity or wait
 * for a network. getConnectivityManager refills the reference from the app context when it is
 * empty or cleared. runWhenReady either runs its action directly or registers a callback that
 * unregisters itself on its first onAvailable.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import app.context.AppContext
import java.lang.ref.WeakReference

object NetworkUtils {

    var connectivityManagerRef: WeakReference<ConnectivityManager>? = null

    fun registerCallback(callback: ConnectivityManager.NetworkCallback) {
        val manager = getConnectivityManager()
        // From API 24 the default network is tracked; below that, any network with internet
        // capability is.
        if (Build.VERSION.SDK_INT >= 24) {
            manager.registerDefaultNetworkCallback(callback)
        } else {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            manager.registerNetworkCallback(request, callback)
        }
    }

    fun getConnectivityManager(): ConnectivityManager {
        return connectivityManagerRef?.get() ?: run {
            val manager = AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            connectivityManagerRef = WeakReference(manager)
            manager
        }
    }

    fun hasInternetConnection(): Boolean {
        val cm = getConnectivityManager()
        val network = cm.activeNetwork ?: return false
        val capabilities = cm.getNetworkCapabilities(network) ?: return false
        // Connected here means validated, not just present, while runWhenReady checks only that an
        // active network exists.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

    /**
     * Runs action at once when a network is up, else once, when the first one comes up.
     */
    fun runWhenReady(action: Runnable) {
        if (getConnectivityManager().activeNetwork != null) {
            action.run()
            return
        }
        registerCallback(object : ConnectivityManager.NetworkCallback() {
            private var done = false

            override fun onAvailable(network: Network) {
                // Stops a second onAvailable that arrives before unregistering takes effect, so
                // action runs at most once.
                if (done) return
                done = true
                getConnectivityManager().unregisterNetworkCallback(this)
                action.run()
            }
        })
    }
}
