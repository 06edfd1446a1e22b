package brimedex

/**
 * A result together with the handler to run on cancellation.
 */
public data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable?) -> Unit,
)
