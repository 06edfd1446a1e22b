// Stand-in for the report SDK's message helper, which is started with the SDK.
package ui

object ToastHelper {
    var initialized = false
        private set

    @JvmStatic
    fun init() {
        initialized = true
    }
}
