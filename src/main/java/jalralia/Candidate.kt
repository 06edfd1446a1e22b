package jalralia

/**
 * index is the position passed to the engine's commit and release calls.
 */
data class Candidate(val value: String, val index: Int)
