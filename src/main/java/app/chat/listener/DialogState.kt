/*
 * Names the single dialog the chat page shows; NONE means none.
 */
package app.chat.listener

/**
 * 聊天页当前显示的对话框
 */
enum class DialogState {
    NONE, CHARACTER, INTIMACY, DETAIL, CONFIRM, CLEAR, CHAT_MODE
}
