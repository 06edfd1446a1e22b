// Stand-in for the anti-fraud SDK's client: its service cannot be reached here, so starting it only keeps the device id and token it was given.
package antifraud

import android.content.Context

class AntiFraudClient private constructor() {
    var deviceId: String? = null
        private set
    var token: String? = null
        private set

    fun initialize(context: Context, deviceId: String?, token: String?) {
        this.deviceId = deviceId
        this.token = token
    }

    companion object {
        val instance = AntiFraudClient()
    }
}
