package model

import app.chat.model.ChatListItem

/**
 * 聊天次数用完的提示行；列表末尾是它时不再发送
 */
class ChatLimitItem : ChatListItem(6)
