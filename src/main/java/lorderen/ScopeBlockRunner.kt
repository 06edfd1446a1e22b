package lorderen

import brimedex.OJBH

class ScopeBlockRunner(val block: OJBH.() -> Unit, val scope: OJBH) : suspend (Any?) -> Unit {

    /**
     * The receiver argument is ignored; block always runs on the captured scope.
     */
    override suspend fun invoke(receiver: Any?) {
        scope.block()
    }

}
