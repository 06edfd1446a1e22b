package app.chat.model

import android.text.SpannableString

/**
 * 提示消息
 */
data class PromptItem(val content: SpannableString) : ChatListItem(4)
