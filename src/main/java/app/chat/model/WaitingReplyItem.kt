package app.chat.model

/**
 * 等待回复时的动画图标，回复到来时被移除
 */
data class WaitingReplyItem(val avatarResId: Int) : ChatListItem(5)
