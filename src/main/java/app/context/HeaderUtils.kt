package app.context

/** Builds the renewal dialog's message: the text so far, then the two agreement names. */
object HeaderUtils {
    fun appendAgreements(builder: StringBuilder, privacy: String, renewal: String): String =
        builder.append(privacy).append(renewal).toString()
}
