// Stand-in for the report SDK's VPN check.
package network

import java.net.NetworkInterface

object VpnDetector {
    /** A tunnel interface that is up means a VPN. */
    @JvmStatic
    fun isVpnEnabled(): Boolean = try {
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().any {
            it.isUp && (it.name.startsWith("tun") || it.name.startsWith("ppp") || it.name.startsWith("pptp"))
        }
    } catch (e: Exception) {
        false
    }
}
