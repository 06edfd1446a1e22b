/*
 * Commits a chosen candidate: it reads the controller's current layout type, gets that layout's
 * engine, and hands it the candidate index and the shared speech requester.
 */
package jalralia

import kotlinx.coroutines.CoroutineScope

class CommitCandidateJob(val controller: KeyboardController, val candidate: Candidate) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val layoutType = controller.keyboardType
        val engine = ServiceScopeHolder.engineFor(layoutType)
        engine.commitCandidate(layoutType, candidate.index, ServiceScopeHolder.speechRequester)
    }
}
