/*
 * RecyclerView adapter that shows one icon-and-text row for each FeatureInfo in a fixed list.
 * onCreateViewHolder inflates layout_feature_item and binds its image and text children by hand
 * into a FeatureItemBinding. onBindViewHolder passes the item at that position to
 * FeatureViewHolder.bindData. bindData sizes the row, loads the icon with Glide, and applies the
 * colour and size given to the constructor.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.bean.FeatureInfo
import com.bumptech.glide.Glide

class FeatureAdapter(
    private val textColor: Int,
    private val textSize: Int,
    private val textSizeUnit: Int,
    private val features: List<FeatureInfo>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_feature_item, parent, false)
        // id always holds the child currently being looked up, so the exception below names
        // whichever view was missing.
        var id = R.id.image
        val image = ViewBindings.findChildViewById<AppCompatImageView>(view, id)
        if (image != null) {
            val layout = view as LinearLayout
            id = R.id.text
            val text = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
            if (text != null) {
                return FeatureViewHolder(FeatureItemBinding(layout, image, layout, text))
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = (holder as FeatureViewHolder)
        val feature = features[position]
        viewHolder.bindData(feature)
    }

    inner class FeatureViewHolder(private val binding: FeatureItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bindData(feature: FeatureInfo) {
            // Five or more features give every row the fixed sub_dp_70 width; fewer let each row
            // fill the parent.
            if (features.size >= 5) {
                binding.container.layoutParams.width = itemView.context.resources.getDimension(R.dimen.sub_dp_70).toInt()
                binding.container.requestLayout()
            } else {
                binding.container.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                binding.container.requestLayout()
            }

            Glide.with(itemView.context).load(feature.icon).into(binding.image)
            binding.text.setTextColor(textColor)
            // A textSize of -1 skips setTextSize and keeps the size set in the layout.
            if (textSize != -1) {
                // Divides by the display density and rounds half up, e.g. 45 at density 3 gives 15
                // + 0.5, truncated to 15.
                val size = (textSize / com.bumptech.glide.JHD.a.resources.displayMetrics.density + 0.5f).toInt()
                binding.text.setTextSize(textSizeUnit, size.toFloat())
            }

            binding.text.text = feature.msg
        }
    }
}
