package app.character

import kotlinx.coroutines.CoroutineScope as OJBH

/**
 * Suspend wrapper that returns trySaveCharacter's result and ignores the scope argument.
 */
class SuspendCallLambda(private val owner: CharacterGenerateFragment) : suspend (OJBH) -> Any? {

    override suspend fun invoke(scope: OJBH): Any? {
        return owner.trySaveCharacter()
    }
}
