package app.chat.listener

/**
 * Drops the waiting icon from the chat list, publishes it again and reports completion.
 */
class SortedListUpdate(
    private val viewModel: ChatViewModel,
    private val onDone: (Int) -> Unit
) {

    fun invoke() {
        // A missing list becomes empty. Filtering a copy publishes a new list object instead of
        // mutating the old one.
        val currentList = viewModel.chatListLive.value?.toMutableList() ?: mutableListOf()
        currentList.removeAll(IconItemMatcher(0))
        viewModel.chatListLive.value = currentList
        onDone(0)
    }
}
