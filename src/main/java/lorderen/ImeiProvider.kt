package lorderen

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

/**
 * Reads the device's IMEI through reflection below API 29; returns an empty string
 * on newer versions or when it can't be read.
 */
object ImeiProvider : Function0<String> {
    override fun invoke(): String {
        try {
            // From API 29 on, no read is attempted and "" is returned.
            if (Build.VERSION.SDK_INT < 29) {
                val manager =
                    PhoneLoginHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // getImei is looked up by reflection. A missing method, a denied permission or a
                // null result all throw and end in the catch, giving "".
                return manager
                    .javaClass
                    .getMethod("getImei")
                    .invoke(manager) as String
            }
        } catch (e: Exception) {
        }
        return ""
    }
}
