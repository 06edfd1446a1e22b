package login

/** The style of the one-key login page; -1 for none. */
data class OneKeyUiStyle(val styleRes: Int)
