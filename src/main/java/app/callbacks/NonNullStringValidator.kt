package app.callbacks

/**
 * The non-null parameter type makes Kotlin check for null on entry.
 */
object NonNullStringValidator : (String) -> Unit {
    override fun invoke(p: String) {
        // Only rejects a null value; nothing else is done.
    }
}
