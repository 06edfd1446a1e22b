package app.parcel

/**
 * What an image chat plan asks for; ordinals are parcelled, and code is the chatType the playing
 * endpoint takes.
 */
enum class ChatItemKind(val code: Int) {
    REPLY(0),
    ACCOST(1),
    ANALYSIS(2);

    companion object {
        @JvmField
        val kinds: List<ChatItemKind> = entries
    }
}
