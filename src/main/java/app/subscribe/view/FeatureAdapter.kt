/*
 * Lists FeatureInfo entries in a RecyclerView; each row shows the entry's msg text and an icon
 * drawable resolved through StringResolver from its icon value. The text color passed in is handed
 * to every FeatureViewHolder at creation, so it is applied once per holder rather than on each
 * bind.
 */
package app.subscribe.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageChatPopupBinding
import com.base.subscribe.bean.FeatureInfo
import app.context.AppContext as StringResolver

class FeatureAdapter(
    private val rights: List<FeatureInfo>,
    @ColorInt private val textColor: Int
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131559099, parent, false)
        // Set before each lookup, so the thrown exception names the first required view that was
        // not found.
        var missingId = 2131364043
        val text = ViewBindings.findChildViewById<TextView>(view, 2131364043)
        if (text != null) {
            missingId = 2131364044
            val icon = ViewBindings.findChildViewById<ImageView>(view, 2131364044)
            if (icon != null) {
                return FeatureViewHolder(
                    ImageChatPopupBinding(view as ConstraintLayout, text, icon, 11),
                    textColor
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount(): Int {
        return rights.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as FeatureViewHolder).run {
            // position ranges over 0 until rights.size, matching getItemCount.
            val featureInfo = rights[position]
            binding.run {
                text.setText(featureInfo.msg)
                icon.setImageDrawable(StringResolver.getDrawable(featureInfo.icon))
            }
        }
    }
}
