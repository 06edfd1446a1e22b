/*
 * Whenever a network becomes available, posts a DelayedAction carrying the guide activity and code
 * 1 on EventBus.
 */
package app.guide

import android.net.ConnectivityManager
import android.net.Network
import app.course.DelayedAction
import app.event.EventBus
import com.talrovan.input.guide.GuideOpenClickReadingActivity

class NetworkAvailabilityCallback(
    val activity: GuideOpenClickReadingActivity,
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        EventBus.post(DelayedAction(activity, 1))
    }
}
