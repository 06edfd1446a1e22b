package viewutil

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a layout with the context of the given view.
 */
object ViewInflater {
    fun inflate(context: View, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): View =
        LayoutInflater.from(context.context).inflate(layoutId, parent, attachToParent)
}
