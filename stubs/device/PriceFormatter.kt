// Stand-in for the report SDK's device checks.
package device

import android.app.Application
import android.content.Context
import java.io.File
import java.io.InputStream

object PriceFormatter {
    /** Reports run in the app's main process only. */
    @JvmStatic
    fun shouldReport(context: Context, appId: String?): Boolean =
        Application.getProcessName() == context.packageName

    @JvmStatic
    fun isRooted(): Boolean =
        listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su").any { File(it).exists() }

    @JvmStatic
    fun readAll(input: InputStream): String = input.readBytes().toString(Charsets.UTF_8)
}
