/*
 * A chat message holding its text and whether it is a reply, with equality and hashing over both
 * fields.
 */
package app.guide

class CommonChatContent(
    val text: String,
    val reply: Boolean,
) : ChatItem2() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CommonChatContent) {
            return false
        }
        if (text != other.text) {
            return false
        }
        return reply == other.reply
    }

    /**
     * Example: a text hash of 10 gives 311 when reply is true and 310 when it is false.
     */
    override fun hashCode(): Int = text.hashCode() * 31 + (if (reply) 1 else 0)

    override fun toString(): String = "CommonChat(text=" + text + ", reply=" + reply + ')'
}
