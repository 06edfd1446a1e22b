/*
 * Pairs a key code with its text and can strip the code's category bits.
 */
package app.keyboard.registry

class KeyAction2(val code: Int, val text: CharSequence) {

    // 去掉 0xF000 段的类别位
    fun getCodeWithoutModifiers(): Int {
        val i = this.code
        // -61441 is the complement of 0xF000, so code 0x4002 gives 2.
        return -61441 and i
    }

    override fun toString(): String {
        val hexString = this.code.toString(16)
        val charSequence = this.text
        return "KeyCode(code=0x" + hexString + ", text=" + charSequence + ")"
    }
}
