/*
 * Acts as a one-argument callback that starts keyboard work on VoiceInputManager.serviceScope
 * using Dispatchers.IO. The mode fixed at construction picks the job: 0 runs HandwritingJob, 1
 * runs CandidateFetchLambda, and any other value runs processResultLambda.
 */
package app.keyboard.registry

import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import miberel.KeyboardController

class DispatchLambda : (Any?) -> Unit {

    private val session: SessionHost

    private val mode: Int

    constructor(session: KeyboardController, mode: Int) : super() {
        this.session = session
        this.mode = mode
    }

    override fun invoke(p0: Any?) {
        // The argument must match the mode, a List for 0 and a Candidate otherwise. A non-matching
        // or null value makes the cast throw before anything is launched.
        when (mode) {
            0 -> {
                val handwriting = p0 as List<Any?>
                val scope = VoiceInputManager.serviceScope
                CoroutineLauncher.launch(scope, Dispatchers.IO, null, { HandwritingJob(session, handwriting).run() }, 2)
            }
            1 -> {
                val candidate = p0 as Candidate
                val scope = VoiceInputManager.serviceScope
                CoroutineLauncher.launch(scope, Dispatchers.IO, null, { CandidateFetchLambda(session, candidate).run() }, 2)
            }
            else -> {
                val candidate = p0 as Candidate
                val scope = VoiceInputManager.serviceScope
                CoroutineLauncher.launch(scope, Dispatchers.IO, null, { processResultLambda(session, candidate) }, 2)
            }
        }
    }
}
