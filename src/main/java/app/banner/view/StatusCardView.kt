/*
 * Inflates a card layout into this ConstraintLayout and checks that five expected children exist
 * and that its root is a ConstraintLayout. No reference to them is kept, so the view only displays
 * the layout.
 */
package app.banner.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

class StatusCardView(context: Context) : ConstraintLayout(context) {

    init {
        val view = LayoutInflater.from(context).inflate(2131558515, this, false)
        addView(view)
        // Each lookup throws NullPointerException naming the missing id, so an incomplete layout
        // fails during construction.
        findRequiredView<TextView>(view, 2131362369)
        findRequiredView<ImageView>(view, 2131362604)
        findRequiredView<ImageView>(view, 2131362612)
        findRequiredView<TextView>(view, 2131362640)
        findRequiredView<ImageView>(view, 2131363790)
        // Throws ClassCastException if the layout root is not a ConstraintLayout.
        view as ConstraintLayout
    }

    // Finds a child of the inflated layout or fails with the missing view's resource name
    private fun <T : View> findRequiredView(root: View, id: Int): T =
        ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

}
