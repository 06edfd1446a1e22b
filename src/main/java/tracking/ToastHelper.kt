package tracking

import android.content.Context
import android.view.View
import android.widget.Toast

/**
 * Short toasts, from a view's context or a given one. Nothing is shown while enabled is false.
 */
object ToastHelper {
    var enabled = true

    fun show(context: Context, text: CharSequence) {
        if (enabled) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    fun show(view: View, text: CharSequence) = show(view.context, text)

    fun showToast(view: View, text: CharSequence) = show(view.context, text)

    fun show(resId: Int, context: Context) = show(context, context.getString(resId))

    fun showToast(resId: Int, context: Context) = show(context, context.getString(resId))

    fun showInfo(resId: Int, context: Context) = show(context, context.getString(resId))

    fun showInfo(text: CharSequence, context: Context) = show(context, text)
}
