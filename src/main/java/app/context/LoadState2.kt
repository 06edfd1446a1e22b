package app.context

/** The state of a screen's load. */
enum class LoadState2 {
    INITIAL,
    LOADING,
    SUCCESS,
    EMPTY,
    ERROR,
    NETWORK_ERROR,
    LOAD_AGAIN,
}
