/*
 * Builds each banner page in code as a vertical LinearLayout with the picture above a centred
 * title. It fills the page from a BannerItem whenever the banner library binds a position. The
 * holder keeps direct references to both child views, so binding does no view lookups.
 */
package vip.ui

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.youth.banner.adapter.BannerAdapter
import ui.items.BannerItem

/** Banner pages of a picture and its title. */
class BannerImageAdapter(items: List<BannerItem>) : BannerAdapter<BannerItem, BannerImageAdapter.Holder>(items) {

    class Holder(view: LinearLayout, val image: ImageView, val title: TextView) : RecyclerView.ViewHolder(view)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val image = ImageView(context)
        val title = TextView(context).apply { gravity = Gravity.CENTER }
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A height of 0 with weight 1 lets the picture take all the height the title leaves,
            // so the title stays visible under it.
            addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(title)
        }
        return Holder(page, image, title)
    }

    override fun onBindView(holder: Holder, data: BannerItem, position: Int, size: Int) {
        holder.image.setImageResource(data.bannerId)
        holder.title.text = data.bannerTitle
    }
}
