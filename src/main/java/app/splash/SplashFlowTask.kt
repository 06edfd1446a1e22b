/*
 * Picks where the splash screen goes next, off the main thread. Saved user info leads home;
 * otherwise an online device goes to character setup, and an offline one shows a toast and waits
 * for connectivity. Screen changes switch to the main dispatcher because they start activities and
 * touch the UI.
 */
package app.splash

import app.callbacks.NetworkStateCallback
import app.network.NetworkUtils
import garmeren.UserChatInfoManager
import com.talrovan.input.splash.SplashActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class SplashFlowTask(
    private val activity: SplashActivity,
) {
    suspend fun run() {
        // This check comes first, so a stored user skips the network check entirely.
        val isUserInfoValid: Boolean = !UserChatInfoManager.isUserInfoEmpty()

        when {
            isUserInfoValid -> {
                withContext(Dispatchers.Main) {
                    HomeOpener(activity).open()
                }
            }

            NetworkUtils.hasInternetConnection() -> {
                withContext(Dispatchers.Main) {
                    CharacterSettingOpener(activity).open()
                }
            }

            else -> {
                withContext(Dispatchers.Main) {
                    ToastShower(activity).show()
                }
                // Offline: listen for network changes, registering the callback only once
                if (activity.networkCallback == null) {
                    activity.networkCallback = NetworkStateCallback(activity, 6)
                    NetworkUtils.registerCallback(activity.networkCallback!!)
                }
            }
        }
    }
}
