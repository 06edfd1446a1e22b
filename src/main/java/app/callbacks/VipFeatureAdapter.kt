/*
 * Lists VIP feature entries, each an icon loaded with Glide next to message text drawn in the
 * adapter-wide textColor. onCreateViewHolder builds the item binding by hand from the inflated
 * layout and fails fast if a required child is missing. onBindViewHolder then aligns each item's
 * content box by its position modulo 3 before filling in the icon and text.
 */
package app.callbacks

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

class VipFeatureAdapter(
    val features: List<FeatureInfo>,
    val textColor: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = features.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_vip_expire_feature_item, parent, false)
        // id always holds the last ID looked up, so the exception names the view whose lookup
        // returned null; a missing image, for example, reports the resource name of R.id.image.
        var id = R.id.content_box
        val contentBox = ViewBindings.findChildViewById<LinearLayout>(view, id)
        if (contentBox != null) {
            id = R.id.image
            val image = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
            if (image != null) {
                id = R.id.text
                val text = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (text != null) {
                    // The root is cast to FrameLayout, which is also why onBindViewHolder can
                    // treat the content box's params as FrameLayout.LayoutParams.
                    val binding = VipFeatureItemBinding(view as FrameLayout, contentBox, image, text)
                    return VipFeatureViewHolder(this, binding)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val viewHolder = holder as VipFeatureViewHolder
        val featureInfo = features[i]
        val binding = viewHolder.binding
        val lp = binding.contentBox.layoutParams as FrameLayout.LayoutParams
        // Items are laid out in three columns: left, center, right
        val pos = i % 3
        // Position 4 gives 4 % 3 = 1, so its box is centered, while positions 0, 3 and 6 stay
        // left.
        when (pos) {
            0 -> lp.gravity = Gravity.LEFT
            1 -> lp.gravity = Gravity.CENTER
            2 -> lp.gravity = Gravity.RIGHT
        }
        // Reassigning the edited params is what makes the view request a new layout; changing the
        // object alone does not.
        binding.contentBox.layoutParams = lp
        Glide.with(viewHolder.itemView.context).`as`(Drawable::class.java)
            .load(featureInfo.icon)
            .into(binding.image)
        binding.text.setTextColor(viewHolder.adapter.textColor)
        binding.text.text = featureInfo.msg
    }

}
