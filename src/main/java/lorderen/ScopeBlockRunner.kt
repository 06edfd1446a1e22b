/*
 * A suspend function that ignores its argument and runs block with scope as receiver.
 */
package lorderen

import kotlinx.coroutines.CoroutineScope

class ScopeBlockRunner(val block: CoroutineScope.() -> Unit, val scope: CoroutineScope) : suspend (Any?) -> Unit {

    override suspend fun invoke(receiver: Any?) {
        scope.block()
    }

}
