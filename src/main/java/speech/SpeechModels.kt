package speech

/** The NUI dialog model (app_key) of each accent that is not recognised by iFlytek. */
object SpeechModels {
    val models: Map<String, String> = mapOf(
        "cantonese" to "cantonese",
        "sichuanese" to "sichuanese",
        "english" to "english",
    )
}
