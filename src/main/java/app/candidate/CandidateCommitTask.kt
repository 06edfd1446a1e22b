package app.candidate

import com.osfans.trime.core.Rime
import composition.CompositionState
import app.ink.handwriting.CandidateCache
import jalralia.Candidate
import jalralia.CommitResult
import jalralia.ServiceScopeHolder
import jalralia.SpeechRequester
import jalralia.TextCommitTask
import kotlinx.coroutines.launch

/**
 * A detached coroutine task that commits the selected candidate to the input client.
 *
 * @param candidateIndex index in the candidate list (or -1 to commit the whole composition)
 * @param keyCode key code of the selection (16 selects from the cached candidate list)
 * @param committer the SpeechRequester to submit text to
 */
class CandidateCommitTask(
    private val candidateIndex: Int,
    private val keyCode: Int,
    private val committer: SpeechRequester
) {
    /**
     * Executes the candidate commit operation.
     */
    suspend fun run() {
        // An index of -1 commits the whole composition instead of a single candidate.
        if (candidateIndex == -1) {
            // Commit the prefix and the composition text without spaces
            committer.submitText(CompositionState.prefixText + Rime.getCompositionText().replace(" ", ""))
            // The prefix is cleared only after the submit because the submitted string is built
            // from it.
            CompositionState.prefixText = ""
            CompositionState.pendingText = ""
            Rime.clearComposition()
        } else {
            var newText: String? = null

            val options: ArrayList<Candidate> = CandidateCache.candidates

            // Key code 16 with an empty cache falls through to Rime's own candidate list below.
            if (keyCode == 16 && options.isNotEmpty()) {
                // Cached candidates: commit the selected one, then request predictions
                if (candidateIndex < options.size) {
                    newText = options[candidateIndex].value

                    // Index 0 only skips the TextCommitTask launch; the match is still submitted
                    // and the cache cleared.
                    if (candidateIndex > 0) {
                        val length = newText!!.length
                        // No launch happens when the committer has no client.
                        if (committer.client != null) {
                            ServiceScopeHolder.serviceScope.launch(
                                ServiceScopeHolder.serviceDispatcher,
                                block = TextCommitTask(length, newText!!)
                            )
                        }
                    }
                    committer.submitMatch(CommitResult())
                    // After clearing, the next key 16 selection reads Rime's candidates unless the
                    // cache is refilled.
                    options.clear()
                }

                // Get predict candidates after selection
                if (newText != null && Rime.predictText(newText!!)) {
                    val predictList = Rime.getCandidatesWithoutSwitch().map { it.text }
                }
            } else {
                // Normal mode: commit selected candidate
                val optionsList: List<String> = Rime.getCandidatesWithoutSwitch().map { it.text }

                // An index at or past the list size commits nothing.
                if (candidateIndex < optionsList.size) {
                    if (keyCode == 16) {
                        newText = optionsList[candidateIndex]
                        if (Rime.predictText(newText!!)) {
                            val predictList = Rime.getCandidatesWithoutSwitch().map { it.text }
                        }
                        committer.submitText(newText!!)
                    } else {
                        androidx.emoji2.text.flatbuffer.IDA.w("selectCandidate: ", candidateIndex, "InputMethodManager")
                        // The commit text is read only when Rime reports that the selection
                        // succeeded.
                        if (Rime.selectCandidate(candidateIndex)) {
                            val commitText: String? = Rime.getRimeCommit()?.commitText
                            newText = if (!commitText.isNullOrEmpty()) {
                                android.support.v4.media.IDA.j(CompositionState.prefixText, commitText)
                            } else {
                                ""
                            }
                            // An empty commit text leaves the prefix, pending text and composition
                            // untouched.
                            if (newText!!.isNotEmpty()) {
                                committer.submitText(newText!!)
                                CompositionState.prefixText = ""
                                CompositionState.pendingText = ""
                                Rime.clearComposition()
                            }
                        }
                    }
                }
            }
        }

        // Runs on every path, including when nothing was committed.
        CommitHooks.afterCommit(committer)
    }
}
