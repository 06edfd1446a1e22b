/*
 * Reacts to network availability for a GuideOpenClickReadingActivity by handing a new IDA task for
 * that activity to TaskRunner on every onAvailable call.
 */
package app.keyboard.media

import android.net.ConnectivityManager
import android.net.Network
import androidx.constraintlayout.helper.widget.IDA
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import tasks.TaskRunner

class NetworkAvailableCallback(
    private val activity: GuideOpenClickReadingActivity
) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        TaskRunner.execute(IDA(activity, 29))
    }
}
