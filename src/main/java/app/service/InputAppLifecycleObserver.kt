package app.service

import app.session.UserSession
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.talrovan.input.InputApp
import usercfg.FeatureFlags

/**
 * Lifecycle observer for VIP state tracking.
 * Records the VIP state on pause, restores the local user on start when it changed,
 * and starts the SDK tasks on app start.
 */
class InputAppLifecycleObserver(
    private val inputApp: InputApp,
) : DefaultLifecycleObserver {

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // The VIP state is recorded only while the flag is on, and sdkReady keeps it until the
        // next start.
        if (FeatureFlags.isEnabled()) {
            InputApp.sdkReady = UserSession.isVipUser()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        if (FeatureFlags.isEnabled()) {
            val wasVip = InputApp.sdkReady
            val nowVip = UserSession.isVipUser()
            // The local user is restored only when the VIP state changed since the last pause.
            if (wasVip != nowVip) {
                UserSession.restoreLocalUser()
            }
        }
        // Runs on every start, whether or not the flag is on.
        inputApp.startSdkTasks()
    }
}
