// Stand-in for the ad aggregator SDK's router, which keeps whether its init was asked for and has completed.
package startup

object AdManager {
    private val router = Router()

    fun router() = router

    class Router {
        var initCalled = false
        var initCompleted = false
    }
}
