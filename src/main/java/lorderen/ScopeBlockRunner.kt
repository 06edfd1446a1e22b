package lorderen

import kotlinx.coroutines.CoroutineScope as OJBH

class ScopeBlockRunner(val block: OJBH.() -> Unit, val scope: OJBH) : suspend (Any?) -> Unit {

    /**
     * The receiver argument is ignored; block always runs on the captured scope.
     */
    override suspend fun invoke(receiver: Any?) {
        scope.block()
    }

}
