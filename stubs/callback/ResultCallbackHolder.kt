// Stand-in for the ad aggregator SDK's per-show event recorder: keeps the events it is given.
package callback

class ResultCallbackHolder {
    val events = ArrayList<String>()

    fun recordEvent(event: String) {
        events.add(event)
    }
}
