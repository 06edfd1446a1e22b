/*
 * Stateless static helpers, reached through the companion object, for payment analytics,
 * punctuation mapping, list building, page-relative scaling and hashing. No helper keeps state or
 * needs another to run first.
 */
package telmenia

import androidx.fragment.app.ZAJ
import app.log.LogUtil
import sdk.report.ReportManager
import java.util.ArrayList

abstract class AndroidUtils {

    companion object {

        @JvmStatic
        fun hashString(defaultHashCode: Int, s: String): Int = ZAJ.d(s, defaultHashCode, 31)

        @JvmStatic
        fun reportPaySuccess(payType: Int) {
            LogUtil.log("XhReport", "event = pay_success")
            ReportManager.recordEvent("pay_success", null, false)
            // Each call has already recorded the generic event, so each call records two events.
            // For example, payType 5 adds pay_success_hw, and any value other than 0, 5 or 7,
            // negatives included, adds pay_success_a.
            when (payType) {
                0 -> {
                    LogUtil.log("XhReport", "event = pay_success_w")
                    ReportManager.recordEvent("pay_success_w", null, false)
                }
                5 -> {
                    LogUtil.log("XhReport", "event = pay_success_hw")
                    ReportManager.recordEvent("pay_success_hw", null, false)
                }
                7 -> {
                    LogUtil.log("XhReport", "event = pay_success_honor")
                    ReportManager.recordEvent("pay_success_honor", null, false)
                }
                else -> {
                    LogUtil.log("XhReport", "event = pay_success_a")
                    ReportManager.recordEvent("pay_success_a", null, false)
                }
            }
        }

        @JvmStatic
        fun toHalfWidthPunctuation(s: CharSequence): CharSequence = when (s) {
            "\uff0c" -> ","
            "\u3002" -> "\uff61"
            "\uff1f" -> "?"
            "\uff01" -> "!"
            "\uff1a" -> ":"
            "\uff1b" -> ";"
            "\u3001" -> "\uff64"
            else -> s
        }

        @JvmStatic
        fun toArrayList(iterator: Iterator<*>): ArrayList<Any?> {
            // Drains the iterator, so it is exhausted afterwards. An empty iterator gives an empty
            // list.
            val list = ArrayList<Any?>()
            while (iterator.hasNext()) {
                list.add(iterator.next())
            }
            return list
        }

        /**
         * Adds an element to a value that is either null, a single element or an ArrayList of elements.
         */
        @JvmStatic
        fun accumulateList(list: Any?, elem: Any?): Any? {
            // Tracing it: null plus a gives a, a plus b gives [a, b], and [a, b] plus c adds c to
            // that same list in place. Callers must keep the returned value. An element that is
            // itself an ArrayList is treated as the accumulated list.
            val myList: Any? =
                    when (list) {
                        null -> {
                            elem
                        }
                        is ArrayList<*> -> {
                            (list as ArrayList<Any?>).apply {
                                add(elem)
                            }
                        }
                        else -> {
                            ArrayList<Any?>(4).apply {
                                add(list)
                                add(elem)
                            }
                        }
                    }

            return myList
        }

        /**
         * -Float.MAX_VALUE is passed through as given and is also returned for unknown types. Type
         * 0 scales by width, so 0.5 with width 1080 gives 540. Type 1 scales by height, and type 2
         * returns scale unchanged.
         */
        @JvmStatic
        fun scaleValue(scaleType: Int, scale: Float, pageHeight: Int, pageWidth: Int): Float = when {
            (scale == -Float.MAX_VALUE) -> -Float.MAX_VALUE
            scaleType == 0 -> scale * pageWidth
            scaleType == 1 -> scale * pageHeight
            scaleType != 2 -> -Float.MAX_VALUE
            else -> scale
        }

        /**
         * Scrambles the bits of a hash code.
         */
        @JvmStatic
        fun mixHash(hash: Int): Int = (Integer.rotateLeft(hash * -0x3361d2af, 15) * 0x1b873593).toInt()
    }
}
