/*
 * A suspend job whose only effect is calling ServiceScopeHolder.reset().
 */
package jalralia

import kotlinx.coroutines.CoroutineScope

class ResetServiceJob : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ServiceScopeHolder.reset()
    }
}
