package app.intimacy2

/**
 * A row of the intimacy settings list: kind says which row it is (0 chat history, 1 characters,
 * 2 relationship, 3 trigger condition, 4 intimacy progress); extra holds the progress percent.
 */
data class IntimacyItem(
    val kind: Int,
    val iconRes: Int,
    val title: Int,
    var extra: Any? = null
)
