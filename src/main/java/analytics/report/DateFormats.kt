/*
 * Formats epoch milliseconds as minute-precision, English-locale date-time text, building a new
 * formatter on each call.
 */
package analytics.report

import java.text.SimpleDateFormat
import java.util.Locale

object DateFormats {
    var lastFormatted = 0L

    fun formatTime(timeMillis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(timeMillis)
    }
}
