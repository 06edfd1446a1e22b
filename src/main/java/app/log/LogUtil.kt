package app.log

import android.util.Log

/** The app's debug log. */
object LogUtil {
    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }
}
