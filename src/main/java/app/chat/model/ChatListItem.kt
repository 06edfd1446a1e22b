package app.chat.model

/**
 * 对话列表的一项。viewType 选择 ChatAdapter 的布局，id 为数据库中的行 id
 */
abstract class ChatListItem(val viewType: Int) {
    var id: Int = 0
}
