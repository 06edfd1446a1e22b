/*
 * Supplies the device's Build.BRAND string each time it is invoked.
 */
package lorderen

import android.os.Build

object DeviceBrand : () -> String {
    override fun invoke(): String {
        return Build.BRAND
    }
}
