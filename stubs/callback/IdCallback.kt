// Stand-in for the report SDK's OAID callback: the id it gets becomes the report id, and the SDK is then ready.
package callback

import sdk.report.ReportManager

class IdCallback {
    fun onId(oaid: String?) {
        ReportManager.extraData = oaid.orEmpty()
        ReportManager.markInitialized()
    }
}
