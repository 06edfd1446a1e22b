/*
 * Holds either a system service handle or an adapter with its ad data, together with a lock object
 * and two flags. In mode 1, release and setKeepAwake treat lock as a PowerManager wake lock; in
 * every other mode they treat it as a Wi-Fi lock. The lock is acquired only while active and
 * keepAwake are both true, and released otherwise.
 */
package dratezo;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;

public final class WakeLockHolder {
    public boolean active;
    public boolean keepAwake;
    public final int systemService;
    public final Object systemService2;
    public Object lock;

    /**
     * Mode 2 fetches the Wi-Fi service and every other mode fetches the power service, both from
     * the application context. lock starts null and is not created here.
     */
    public WakeLockHolder(Context context, int i) {
        systemService = i;
        if (i != 2) {
            systemService2 = (PowerManager) context.getApplicationContext().getSystemService("power");
            return;
        }
        systemService2 = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }

    public final void release() {
        switch (systemService) {
            case 1:
                // Clearing active first means a later setKeepAwake(true) releases the lock rather
                // than acquiring it.
                active = false;
                if (lock != null) {
                    ((PowerManager.WakeLock) lock).release();
                    return;
                }
                return;
            default:
                active = false;
                if (lock != null) {
                    ((WifiManager.WifiLock) lock).release();
                    return;
                }
                return;
        }
    }

    public final void setKeepAwake(boolean z) {
        switch (systemService) {
            case 1:
                // The requested state is recorded even when no lock exists yet. For example, with
                // active true, z false releases the lock and z true acquires it.
                keepAwake = z;
                if (lock != null) {
                    if (active && keepAwake) {
                        ((PowerManager.WakeLock) lock).acquire();
                        return;
                    }
                    ((PowerManager.WakeLock) lock).release();
                    return;
                }
                return;
            default:
                keepAwake = z;
                if (lock != null) {
                    if (active && keepAwake) {
                        ((WifiManager.WifiLock) lock).acquire();
                        return;
                    }
                    ((WifiManager.WifiLock) lock).release();
                    return;
                }
                return;
        }
    }

    /**
     * Mode 0 form used by BaiduFeedAdapter.renderAd. The adapter goes into lock and the ad data
     * into systemService2, and no system service is fetched.
     */
    public WakeLockHolder(BaiduFeedAdapter adapter, ConfirmDialogFragment data) {
        systemService = 0;
        this.lock = adapter;
        this.systemService2 = data;
    }
}
