package app.ink.handwriting

import jalralia.Candidate

/** The candidates of the last handwriting recognition, whose first one was already committed. */
object CandidateCache {
    @JvmField
    val candidates = ArrayList<Candidate>()
}
