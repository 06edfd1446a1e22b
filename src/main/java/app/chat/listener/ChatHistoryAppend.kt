package app.chat.listener

import app.chat.model.ChatListItem
import app.chat.model.WaitingReplyItem

suspend fun chatHistoryAppend(vm: ChatViewModel, item: ChatListItem): ChatListItem? {
    val currentList = vm.chatListLive.value?.toMutableList() ?: mutableListOf()
    // Filtered items are dropped before appending, so they never count toward the limit.
    currentList.removeAll(IconItemMatcher(0))
    var removed: ChatListItem? = null
    currentList.add(item)
    // Keep at most 30 entries; a pending item never pushes out the oldest one
    if (item !is WaitingReplyItem && currentList.size > 30) {
        // The evicted oldest item is returned. Null means nothing was removed.
        removed = currentList.first()
        currentList.removeFirst()
    }
    vm.chatListLive.value = currentList
    return removed
}
