package app.guide

/**
 * Where the keyboard guide stands, in the order InputApp.getKeyboardState checks: this
 * keyboard enabled, the overlay permission, switched to it by the hover ball or by the guide's
 * button, then the chat guide.
 */
enum class ChatGuideState {
    STATE_ENABLE_KEYBOARD,
    STATE_ENABLE_OVERLAY,
    STATE_SWITCH_KEYBOARD_BY_HOVER_BALL,
    STATE_SWITCH_KEYBOARD_BY_GUIDE_BUTTON,
    STATE_CHAT_GUIDE
}
