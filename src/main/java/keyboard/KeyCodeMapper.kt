package keyboard

/** Characters of the keys to the X11 keysyms Rime takes; letters, digits and punctuation are their code points. */
object KeyCodeMapper {
    @JvmStatic
    fun toKeyCode(key: String): Int = if (key == " ") 0x20 else key.lowercase().firstOrNull()?.code ?: 0
}
