// Stand-in for the report SDK's logger.
package analytics.report

import android.util.Log

object Common {
    @JvmStatic
    fun logDebug(message: String) {
        Log.d("XHReportSdk", message)
    }

    @JvmStatic
    fun logAll(vararg parts: Any?) {
        Log.d("XHReportSdk", parts.joinToString(" "))
    }
}
