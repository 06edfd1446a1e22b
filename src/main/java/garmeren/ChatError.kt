package garmeren

/** The outcome of a user data request. */
enum class ChatError {
    SUCCESS,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
}
