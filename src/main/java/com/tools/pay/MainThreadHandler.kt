/*
 * One shared Handler on the main looper, for posting to the UI thread.
 */
package com.tools.pay

import android.os.Handler
import android.os.Looper

object MainThreadHandler {
    @JvmField
    val handler = Handler(Looper.getMainLooper())
}
