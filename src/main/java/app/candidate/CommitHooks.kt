package app.candidate

import app.keyboard.registry.MatchResult2
import app.schema.RimeComposer
import com.osfans.trime.core.Rime
import jalralia.Candidate
import jalralia.SpeechRequester

object CommitHooks {
    /** Shows what Rime now composes: the composing text, the nine-key syllables and the candidates. */
    @JvmStatic
    fun afterCommit(committer: SpeechRequester) {
        val syllables = RimeComposer.getPinyinCandidates().mapIndexed { i, s -> Candidate(s.toString(), i) }
        val words = Rime.getCandidatesWithoutSwitch().mapIndexed { i, c -> Candidate(c.text, i) }
        committer.submitMatch(MatchResult2(RimeComposer.getComposingText(), syllables, words))
    }
}
