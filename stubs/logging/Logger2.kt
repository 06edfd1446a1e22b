// Stand-in for the report SDK's OAID request: no OAID provider is on this device, so the callback gets no id;
// its device id is the system's Android id.
package logging

import android.content.Context
import android.provider.Settings
import callback.IdCallback

object Logger2 {
    @JvmStatic
    fun request(context: Context, callback: IdCallback) {
        callback.onId(null)
    }

    @JvmStatic
    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
