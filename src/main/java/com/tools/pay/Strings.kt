/*
 * Starts a StringBuilder with the given text; Java can call it statically.
 */
package com.tools.pay

object Strings {
    @JvmStatic
    fun builder(first: String): StringBuilder = StringBuilder(first)
}
