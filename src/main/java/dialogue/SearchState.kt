package dialogue

/**
 * Which panel the chat-script search list shows.
 */
enum class SearchState {
    INITIAL, LOADING, CONTENT, NO_RESULT, ERROR
}
