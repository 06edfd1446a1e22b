// Stand-in for the report SDK's OAID request: no OAID provider is on this device, so the callback gets no id.
package logging

import android.content.Context
import callback.IdCallback

object Logger2 {
    @JvmStatic
    fun request(context: Context, callback: IdCallback) {
        callback.onId(null)
    }
}
