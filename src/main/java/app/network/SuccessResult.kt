package app.network

/**
 * sessionId is the request's start time, as in ErrorResult; data is whatever the request gave,
 * which callers cast to what they asked for.
 */
data class SuccessResult(
    val code: Int,
    val sessionId: Long,
    val data: Any?
) : ApiResult()
