package app.chat.model

/**
 * 发送消息
 */
data class SendItem(val avatarResId: Int, val content: String) : ChatListItem(3)
