/*
 * Returns DeviceHelper.md5Hex of ConfigStore.hashSource's value, read on each call.
 */
package lorderen

import dorletec.DeviceHelper

object ConfigValueLookup : () -> String {
    override fun invoke(): String {
        val factor = ConfigStore.hashSource.value
        return DeviceHelper.md5Hex(factor)
    }
}
