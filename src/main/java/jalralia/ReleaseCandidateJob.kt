/*
 * Releases a candidate: it gets the engine for the controller's current layout type and passes
 * only the candidate index and the shared speech requester to it.
 */
package jalralia

import kotlinx.coroutines.CoroutineScope

class ReleaseCandidateJob(val controller: KeyboardController, val candidate: Candidate) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layoutType = controller.keyboardType
        val engine = ServiceScopeHolder.engineFor(layoutType)
        engine.releaseCandidate(candidate.index, ServiceScopeHolder.speechRequester)
    }
}
