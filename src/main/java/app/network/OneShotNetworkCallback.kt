/*
 * Resumes a suspended coroutine with the first network reported available, then unregisters
 * itself, getting the ConnectivityManager from the NetworkUtils cache or refilling it.
 */
package app.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.context.AppContext
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation

class OneShotNetworkCallback(
    private val resumed: Ref.BooleanRef,
    private val continuation: CancellableContinuation<Network>
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // The flag sits in a shared Ref, so every holder sees it set; later calls do nothing,
        // because resuming twice would throw.
        if (!resumed.element) {
            resumed.element = true
            val cm = NetworkUtils.connectivityManagerRef?.get()
                ?: (AppContext.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).also {
                    NetworkUtils.connectivityManagerRef = WeakReference(it)
                }
            cm.unregisterNetworkCallback(this)
            continuation.resumeWith(Result.success(network))
        }
    }

}
