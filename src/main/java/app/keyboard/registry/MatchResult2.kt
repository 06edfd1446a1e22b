/*
 * Holds composing input text with lists of syllable and word candidates, all empty by default;
 * toString reports the name MatchResult.
 */
package app.keyboard.registry

data class MatchResult2(
    val composingInputText: String = "",
    val candidateSyllables: List<Candidate> = emptyList(),
    val candidateWords: List<Candidate> = emptyList()
) {
    override fun toString(): String =
        "MatchResult(composingInputText=$composingInputText, candidateSyllables=$candidateSyllables, candidateWords=$candidateWords)"
}
