/*
 * Holds a connectivity flag read once at construction from the active network. A single shared
 * instance is created lazily, under synchronization, through monitorLazy.
 */
package lorderen;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.ContextCompat;

import app.callbacks.NetworkStateCallback;

import com.callaren.phonelogin.PhoneLoginHelper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class NetworkStateMonitor {
    public boolean isConnected;

    public final ConnectivityManager connectivityManager = ContextCompat.getSystemService(
            PhoneLoginHelper.application, ConnectivityManager.class);

    public static final Lazy monitorLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, NetworkStateMonitor::new);

    public NetworkStateMonitor() {
        NetworkCapabilities networkCapabilities;
        this.isConnected = false;
        ConnectivityManager manager = this.connectivityManager;
        // The flag is false when there is no ConnectivityManager, when the active network has no
        // capabilities, or when capability 12 is missing. The checks run in that order, so a null
        // is never dereferenced.
        this.isConnected = (manager == null || (networkCapabilities = manager.getNetworkCapabilities(manager.getActiveNetwork())) == null || !networkCapabilities.hasCapability(12)) ? false : true;
        new NetworkStateCallback(this, 9);
    }
}
