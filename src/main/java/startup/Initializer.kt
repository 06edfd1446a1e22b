package startup

import android.content.Context

/** A part of the app that is started with the application context (analytics). */
interface Initializer {
    fun initialize(context: Context)
}
