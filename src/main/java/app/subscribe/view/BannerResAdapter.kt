/*
 * Feeds a list of BannerResInfo items to the banner library's BannerAdapter, which calls
 * onCreateHolder for each page view and onBindView with that page's data. Each page is an icon and
 * a text, taken from the item's imageRes and title.
 */
package app.subscribe.view

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ImageChatPopupBinding
import banner.BannerResInfo
import com.youth.banner.adapter.BannerAdapter

class BannerResAdapter(data: List<BannerResInfo>) :
    BannerAdapter<BannerResInfo, BannerViewHolder>(data) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558919, parent, false)
        // Holds the ID currently being looked up, so the exception reports whichever child view
        // was absent first.
        var missingId = 2131362008
        val icon = ViewBindings.findChildViewById<ImageView>(view, 2131362008)
        if (icon != null) {
            missingId = 2131364260
            val text = ViewBindings.findChildViewById<TextView>(view, 2131364260)
            if (text != null) {
                val binding = ImageChatPopupBinding(view as ConstraintLayout, icon, text, 7)
                return BannerViewHolder(binding.root).also {
                    // The binding is stored on the holder after construction, and onBindView reads
                    // its icon and text from it.
                    it.binding = binding
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindView(
        holder: BannerViewHolder,
        data: BannerResInfo,
        position: Int,
        size: Int
    ) {
        holder.binding.icon.setImageResource(data.imageRes)
        holder.binding.text.setText(data.title)
    }

}
