package app.imagechat2

/** The steps of the keyboard's image chat, in order. */
enum class ImageChatState {
    STATE_UPLOAD_FILE,
    STATE_CHOOSE_STYLE,
    STATE_WAITING_REPLY,
    STATE_CHOOSE_REPLY,
}
