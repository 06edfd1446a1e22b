/*
 * Suspend block that calls owner.trySaveCharacter and returns its result unchanged to the caller.
 */
package app.character

import kotlinx.coroutines.CoroutineScope

class SuspendCallLambda(private val owner: CharacterGenerateFragment) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return owner.trySaveCharacter()
    }
}
