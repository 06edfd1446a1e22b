package app.chat.listener

import app.chat.model.ChatListItem
import app.chat.model.WaitingReplyItem

/**
 * Matches every WaitingReplyItem, such as the reply loading icon appended in aiReplyCoroutine.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun IconItemMatcher(variant: Int): (ChatListItem) -> Boolean {
    return { it is WaitingReplyItem }
}
