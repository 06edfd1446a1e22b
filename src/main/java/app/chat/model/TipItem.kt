/*
 * Header tip row of view type 6; MENTOR_HEADER is its only instance.
 */
package app.chat.model

/**
 * 列表头部的固定提示
 */
class TipItem private constructor() : ChatListItem(6) {
    companion object {
        /** AI导师模式的头部提示 */
        val MENTOR_HEADER = TipItem()
    }
}
