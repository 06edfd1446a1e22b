/*
 * Supplies the device's Build.MODEL string each time it is invoked.
 */
package lorderen

import android.os.Build

object DeviceModel : () -> String {
    override fun invoke(): String {
        return Build.MODEL
    }
}
