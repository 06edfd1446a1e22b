package app.chat.model

/**
 * 回复消息
 */
data class ReplyItem(val avatarResId: Int, val content: String) : ChatListItem(1)
