package inputfilter

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter of the custom-character name fields (nickname, name, custom career/hobby/nature):
 * drops spaces and line breaks as they are typed or pasted. The length limit is the text
 * watchers' job. Kind 0 is the only kind the callers use.
 */
class TextInputFilter(private val kind: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val kept = StringBuilder()
        for (i in start until end) {
            val c = source[i]
            if (!Character.isWhitespace(c)) kept.append(c)
        }
        // null keeps the input as typed
        return if (kept.length == end - start) null else kept
    }
}
