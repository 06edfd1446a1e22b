package app.schema

/** The Rime schema of each Chinese keyboard type that types through Rime. */
enum class InputMode(val schemaId: String, val keyboardType: Int) {
    PINYIN_26("pinyin", 2),
    PINYIN_9("t9", 4),
    STROKE("stroke", 8),
}
