package app.chat.model

/**
 * 提问提示
 */
data class AskPromptItem(val content: List<Int>) : ChatListItem(2)
