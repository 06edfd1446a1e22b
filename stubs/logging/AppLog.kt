// Stand-in for the ad aggregator SDK's logger.
package logging

import android.util.Log

object AppLog {
    @JvmStatic
    fun info(format: String, vararg args: Any?) {
        Log.i("FunAdSdk", String.format(format, *args))
    }

    @JvmStatic
    fun debug(format: String, vararg args: Any?) {
        Log.d("FunAdSdk", String.format(format, *args))
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
