/*
 * Holds a key code and its text. baseCode clears the 0xf000 bits, so 0xf041 gives 0x41.
 */
package jalralia

class KeyCode(
        @JvmField val code: Int,
        @JvmField val text: CharSequence
) {
    // 去掉 0xf000 位后的键码
    val baseCode: Int
        get() = code and 0xf000.inv()

    override fun toString(): String = "KeyCode(code=0x${code.toString(16)}, text=$text)"
}
