package app.chat.listener

/**
 * Sorts the current chat list, publishes it again and reports completion.
 */
class SortedListUpdate(
    private val viewModel: ChatViewModel,
    private val onDone: (Int) -> Unit
) {

    fun invoke() {
        // A missing list becomes empty. Sorting a copy publishes a new list object instead of
        // mutating the old one.
        val currentList = viewModel.chatListLive.value?.toMutableList() ?: mutableListOf()
        currentList.sortWith(ChatListComparators.CHAT_ORDER)
        viewModel.chatListLive.value = currentList
        onDone(0)
    }
}
