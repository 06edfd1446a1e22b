/*
 * Lists plain rights texts in a RecyclerView, placing one CharSequence per row into the text view
 * of an inflated item_feature layout. Creation checks the layout for its text and icon child views
 * and fails with an exception naming the first one missing. Binding sets only the text.
 */
package app.subscribe.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageChatPopupBinding

class RightsAdapter(private val rights: List<CharSequence>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(com.talrovan.input.R.layout.item_feature, parent, false)
        // Changed before the second lookup, so the exception points at the view that was actually
        // absent.
        var missingId = 2131364043
        val text = ViewBindings.findChildViewById<TextView>(view, 2131364043)
        if (text != null) {
            missingId = 2131364044
            val icon = ViewBindings.findChildViewById<ImageView>(view, 2131364044)
            if (icon != null) {
                return RightsViewHolder(ImageChatPopupBinding(view as ConstraintLayout, text, icon, 9))
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return rights.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as RightsViewHolder).binding.text.setText(rights[position])
    }
}
