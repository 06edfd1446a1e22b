// Stand-in for the ad aggregator SDK's logger.
package adlog

import android.util.Log

object AdLog {
    fun log(message: String) {
        Log.d("FunAdSdk", message)
    }
}
