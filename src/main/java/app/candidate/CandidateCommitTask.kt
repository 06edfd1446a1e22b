package app.candidate

import android.util.Log
import app.keyboard.registry.MatchResult2
import app.keyboard.registry.VoiceInputManager
import app.keyboard.registry.commitTextLambda
import app.schema.RimeComposer
import com.osfans.trime.core.Rime
import app.ink.handwriting.CandidateCache
import jalralia.Candidate
import jalralia.SpeechRequester
import kotlinx.coroutines.Dispatchers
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
            committer.submitText(RimeComposer.prefix + Rime.getCompositionText().replace(" ", ""))
            // The prefix is cleared only after the submit because the submitted string is built
            // from it.
            RimeComposer.prefix = ""
            RimeComposer.rawInput = ""
            Rime.clearComposition()
        } else {
            var newText: String? = null

            val options: ArrayList<Candidate> = CandidateCache.candidates

            // Key code 16 with an empty cache falls through to Rime's own candidate list below.
            if (keyCode == 16 && options.isNotEmpty()) {
                // Cached candidates: commit the selected one, then request predictions
                if (candidateIndex < options.size) {
                    newText = options[candidateIndex].text

                    // Index 0 only skips the TextCommitTask launch; the match is still submitted
                    // and the cache cleared.
                    if (candidateIndex > 0) {
                        // The first candidate, committed when recognized, is replaced.
                        val length = options[0].text.length
                        val text = newText!!
                        // No launch happens when the committer has no client.
                        if (committer.engine != null) {
                            VoiceInputManager.serviceScope.launch(Dispatchers.Main) { commitTextLambda(length, text) }
                        }
                    }
                    committer.submitMatch(MatchResult2())
                    // After clearing, the next key 16 selection reads Rime's candidates unless the
                    // cache is refilled.
                    options.clear()
                }

                // Get predict candidates after selection
                if (newText != null && Rime.predictText(newText!!)) {
                    val predictList = Rime.getCandidatesWithoutSwitch().map { it.text }
                    committer.submitMatch(MatchResult2(candidateWords = predictList.mapIndexed { i, t -> Candidate(t, i) }))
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
                            committer.submitMatch(MatchResult2(candidateWords = predictList.mapIndexed { i, t -> Candidate(t, i) }))
                        }
                        committer.submitText(newText!!)
                    } else {
                        Log.d("InputMethodManager", "selectCandidate: $candidateIndex")
                        // The commit text is read only when Rime reports that the selection
                        // succeeded.
                        if (Rime.selectCandidate(candidateIndex)) {
                            val commitText: String? = Rime.getRimeCommit()?.commitText
                            newText = if (!commitText.isNullOrEmpty()) {
                                RimeComposer.prefix + commitText
                            } else {
                                ""
                            }
                            // An empty commit text leaves the prefix, pending text and composition
                            // untouched.
                            if (newText!!.isNotEmpty()) {
                                committer.submitText(newText!!)
                                RimeComposer.prefix = ""
                                RimeComposer.rawInput = ""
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
