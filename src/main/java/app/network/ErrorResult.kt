/*
 * A failed API outcome identified by session id and code; message and cause are mutable extras
 * that equality, hashing and toString ignore.
 */
package app.network

class ErrorResult(
    val sessionId: Long,
    val code: Int
) : ApiResult() {
    var message: String = ""
    var cause: Throwable? = null
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorResult) return false

        if (sessionId != other.sessionId) return false
        if (code != other.code) return false

        return true
    }

    override fun hashCode(): Int {
        var result = sessionId.hashCode()
        // Uses the usual multiply-by-31 combination over the same two fields equals compares, so
        // equal results hash alike.
        result = 31 * result + code
        return result
    }

    override fun toString(): String {
        return "Error(sessionId=$sessionId, code=$code)"
    }
}
