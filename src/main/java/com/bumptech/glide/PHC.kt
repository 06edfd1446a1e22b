package com.bumptech.glide

/** Small helpers that the app's code shares. */
object PHC {

    /** An intimacy value as shown: the number, with a percent sign when [percent] is set. */
    @JvmStatic
    fun n(value: Int, percent: Boolean): String = if (percent) "$value%" else value.toString()

    /** Whether [flag] is set in [flags]. */
    @JvmStatic
    fun o(flags: Int, flag: Int): Boolean = (flags and flag) != 0
}
