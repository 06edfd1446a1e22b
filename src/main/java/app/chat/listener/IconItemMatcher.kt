package app.chat.listener

import app.chat.model.ChatIconItem
import app.chat.model.ChatListItem

/**
 * Matches every ChatIconItem, such as the reply loading icon appended in aiReplyCoroutine.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun IconItemMatcher(variant: Int): (ChatListItem) -> Boolean {
    return { it is ChatIconItem }
}
