package jalralia

/**
 * index is the position passed to the engine's commit and release calls; -1 marks a punctuation
 * candidate that is typed as text.
 */
data class Candidate(val text: String, val index: Int)
