/*
 * Small top-level helpers that join strings, ints, longs, a Uri or a File into text, log a joined
 * message, restore a Canvas, compute one float formula and read a list from its end. Values are
 * appended in parameter order. Helpers that return a StringBuilder leave it open, so the caller
 * can keep appending or pass it to r, q, n, o, p or B. Those five extend that same builder, and
 * the remaining helpers return finished Strings.
 */
@file:JvmName("IDA")

package android.support.v4.media

import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import java.io.File
import kotlin.jvm.internal.InlineMarker
import logging.AppLog

fun s(text: String): StringBuilder = StringBuilder().append(text)

fun D(a: String, b: String, c: String): String = a + b + c

fun w(a: String, b: String, c: String): StringBuilder = StringBuilder(a).append(b).append(c)

fun m(a: String, b: String, c: String, d: String, e: String): String =
    StringBuilder(a).append(b).append(c).append(d).append(e).toString()

fun x(a: String, b: String, c: String, d: String, e: String): StringBuilder =
    StringBuilder(a).append(b).append(c).append(d).append(e)

/**
 * Mutates the caller's builder, so anyone still holding it sees a and b appended.
 */
fun r(sb: StringBuilder, a: String, b: String): String = sb.append(a).append(b).toString()

/**
 * The tag comes last and the logged text is prefix then message, so A("id=", "7", "Net") logs
 * "id=7" under tag "Net".
 */
fun A(prefix: String, message: String, tag: String) {
    Log.d(tag, StringBuilder(prefix).append(message).toString())
}

fun q(sb: StringBuilder, str: String, ch: Char): String = sb.append(str).append(ch).toString()

/**
 * Rolls the canvas back to save count checkpoint, between InlineMarker calls that carry the two
 * marker numbers.
 */
fun y(startMarker: Int, canvas: Canvas, checkpoint: Int, endMarker: Int) {
    InlineMarker.finallyStart(startMarker)
    canvas.restoreToCount(checkpoint)
    InlineMarker.finallyEnd(endMarker)
}

/**
 * d(3, "px") gives "3px".
 */
fun d(value: Int, suffix: String): String = value.toString() + suffix

fun e(prefix: String, value: Int): String = StringBuilder(prefix).append(value).toString()

fun f(prefix: String, value: Int, suffix: String): String =
    StringBuilder(prefix).append(value).append(suffix).toString()

fun h(prefix: String, uri: Uri): String = StringBuilder(prefix).append(uri).toString()

fun i(prefix: String, file: File): String = StringBuilder(prefix).append(file).toString()

fun v(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

fun n(sb: StringBuilder, value: Int, ch: Char): String = sb.append(value).append(ch).toString()

fun p(sb: StringBuilder, value: Long, str: String): String = sb.append(value).append(str).toString()

fun t(prefix: String, value: Int, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun u(prefix: String, value: Long, suffix: String): StringBuilder =
    StringBuilder(prefix).append(value).append(suffix)

fun C(a: String, b: String): String = StringBuilder(a).append(b).toString()

fun g(prefix: String, value: Int, s1: String, s2: String): String =
    StringBuilder(prefix).append(value).append(s1).append(s2).toString()

fun j(a: String, b: String): String = a + b

/**
 * Same shape as A but sent through AppLog with an int, so z("Count: ", 4, "T") sends "Count: 4"
 * under tag "T".
 */
fun z(prefix: String, value: Int, tag: String) {
    AppLog.log(tag, prefix + value)
}

fun l(a: String, b: String, c: String, value: Int, d: String): String =
    StringBuilder(a).append(b).append(c).append(value).append(d).toString()

/**
 * Scales the gap between anchorX and scale by positionOffset, then adds width: a(10f, 4f, 0.5f,
 * 2f) = 6 * 0.5 + 2 = 5.
 */
fun a(anchorX: Float, scale: Float, positionOffset: Float, width: Float): Float =
    (anchorX - scale) * positionOffset + width

/**
 * Indexes from the end, so offset 1 is the last item and offset 2 the one before it. An offset of
 * 0 or above the size is out of range and throws rather than returning null.
 */
fun <T> c(list: List<T>, offset: Int): T? = list[list.size - offset]

/**
 * Same end-relative read as c, but on an ArrayList with a non-null result type.
 */
fun <T> b(list: ArrayList<T>, offset: Int): T = list[list.size - offset]

/**
 * Appends three strings in place and returns nothing, so the caller reads the builder afterwards.
 */
fun B(sb: StringBuilder, a: String, b: String, c: String) {
    sb.append(a)
    sb.append(b)
    sb.append(c)
}

fun k(a: String, b: String, c: String): String = StringBuilder(a).append(b).append(c).toString()

fun o(sb: StringBuilder, value: Int, str: String): String = sb.append(value).append(str).toString()
