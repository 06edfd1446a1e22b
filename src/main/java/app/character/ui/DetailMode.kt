/*
 * A plain enum with four constants, no fields or methods.
 */
package app.character.ui

/**
 * 角色弹窗的状态：选择角色、聊天、编辑、分享
 */
enum class DetailMode {
    PICK, CHAT, EDIT, SHARE
}
