package speech

/**
 * The voice input accents (key to name, in the order the pickers list them) and the six
 * read-aloud voices (position to iFlytek voice name; "default" is the system voice).
 */
object AccentColors {
    val accentNames: Map<String, String> = linkedMapOf(
        "mandarin" to "普通话",
        "cantonese" to "粤语",
        "sichuanese" to "四川话",
        "english" to "英语",
    )

    val roleNames: List<String> = listOf("default", "xiaoyan", "aisjiuxu", "aisxping", "aisjinger", "aisbabyxu")

    val roleIndexes: Map<String, Int> = roleNames.withIndex().associate { it.value to it.index }
}
