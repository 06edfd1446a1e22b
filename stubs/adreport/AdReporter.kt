// Stand-in for the ad aggregator SDK's report tracker: it only records that it was started.
package adreport

object AdReporter {
    val tracker = Tracker()

    class Tracker {
        var started = false
            private set

        fun start() {
            started = true
        }
    }
}
