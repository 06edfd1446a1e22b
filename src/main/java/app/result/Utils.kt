/*
 * Groups small stateless helpers: string concatenation and StringBuilder chaining, logging with a
 * number appended, a linear rescale, view inflation, access to the host activity's ViewModel store
 * and creation extras, indexing from the end of a list, and restoring a canvas.
 */
package app.result

import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.log.LogUtil

object Utils {
    /**
     * Logs the prefix plus the number through LogUtil, so "page=" and 3 give "page=3"; logDebug
     * below does the same through Log.d.
     */
    fun logFormatted(prefix: String, value: Int, tag: String) {
        LogUtil.log(tag, prefix + value)
    }

    fun concatTwoStrings(a: String, b: String): String = a + b

    fun concatThreeStrings(a: String, b: String, c: String): String = a + b + c

    fun logDebug(prefix: String, value: Int, tag: String) {
        Log.d(tag, prefix + value)
    }

    /**
     * Subtracts, scales, then offsets: value 5, subtract 1, multiply 2 and add 3 give (5 - 1) * 2
     * + 3 = 11.
     */
    fun scaleValue(value: Float, subtract: Float, multiply: Float, add: Float): Float =
        (value - subtract) * multiply + add

    /**
     * The inflater comes from the parent's context, but the view is attached only when
     * attachToRoot is true and root is non-null.
     */
    fun inflateView(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): View =
        LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)

    /**
     * requireActivity throws IllegalStateException when the fragment has no host activity, both
     * here and in getActivityCreationExtras.
     */
    fun getActivityViewModelStore(fragment: Fragment, message: String): ViewModelStore =
        fragment.requireActivity().viewModelStore

    fun getActivityCreationExtras(fragment: Fragment, message: String): CreationExtras =
        fragment.requireActivity().defaultViewModelCreationExtras

    /**
     * indexFromEnd counts from 1: with size 5, indexFromEnd 2 reads index 3, the second to last
     * element; 0, or a value above size, throws IndexOutOfBoundsException.
     */
    fun getFromEndArrayList(list: ArrayList<*>, indexFromEnd: Int): Any? {
        return list[list.size - indexFromEnd]
    }

    fun getFromEndList(list: List<*>, indexFromEnd: Int): Any? {
        return list[list.size - indexFromEnd]
    }

    /**
     * Cuts removeLeft characters from the start and removeRight from the end, so "abcdef" with
     * removeRight 1 and removeLeft 2 gives "cde"; overlapping cuts throw
     * StringIndexOutOfBoundsException.
     */
    fun trimString(value: String, removeRight: Int, removeLeft: Int): String = value.substring(removeLeft, value.length - removeRight)
    fun concatIntAndString(prefix: String, value: Int, suffix: String): String = prefix + value + suffix
    fun concatIntStringInt(prefix: String, value: Int, middle: String, value2: Int): String =
        prefix + value + middle + value2
    fun concatIntAndTwoStrings(prefix: String, value: Int, middle: String, suffix: String): String =
        prefix + value + middle + suffix
    fun concatUri(prefix: String, uri: Uri): String = prefix + uri
    fun concatFragment(prefix: String, fragment: Fragment, suffix: String): String = prefix + fragment + suffix
    fun concatPlain(a: String, b: String): String = a + b
    fun concatStrings3(a: String, b: String, c: String): String = a + b + c
    fun concatMixed5(a: String, b: String, c: String, value: Int, d: String): String =
        a + b + c + value + d
    fun concatStrings4(a: String, b: String, c: String, d: String): String = a + b + c + d
    fun concatStrings5(a: String, b: String, c: String, d: String, e: String): String = a + b + c + d + e
    /**
     * These helpers change the given builder in place and return its whole content, not just the
     * part they appended.
     */
    fun appendIntAndChar(stringBuilder: StringBuilder, value: Int, addString: Char): String =
        stringBuilder.append(value).append(addString).toString()

    fun appendIntAndString(stringBuilder: StringBuilder, value: Int, addString: String): String =
        stringBuilder.append(value).append(addString).toString()

    fun appendStringAndChar(stringBuilder: StringBuilder, itemType: String, addString: Char): String =
        stringBuilder.append(itemType).append(addString).toString()

    fun appendThreeStrings(stringBuilder: StringBuilder, a: String, b: String, c: String): String =
        stringBuilder.append(a).append(b).append(c).toString()

    fun newBuilderWithCapacity(capacity: Int, value: String): StringBuilder =
        StringBuilder(capacity).append(value)

    fun newBuilderIntString(prefix: String, value: Int, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    fun newBuilderLongString(prefix: String, value: Long, suffix: String): StringBuilder =
        StringBuilder(prefix).append(value).append(suffix)

    fun newBuilderTwoStrings(a: String, b: String, c: String): StringBuilder =
        StringBuilder(a).append(b).append(c)

    fun restoreCanvas(finallyStartDepth: Int, canvas: Canvas, count: Int, finallyEndDepth: Int) {
        // Pops the canvas save stack back to the depth count, undoing every later save.
        canvas.restoreToCount(count)
    }
}
