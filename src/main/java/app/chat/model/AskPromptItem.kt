package app.chat.model

/**
 * 提问提示
 */
data class AskPromptItem(val content: List<String>) : ChatListItem(2)
