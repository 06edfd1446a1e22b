/*
 * RecyclerView adapter that makes one item_feature cell per (drawable resource id, label) pair.
 * onCreateViewHolder inflates the cell and FeatureHolder looks up its icon and text views once,
 * and onBindViewHolder fills them from the pair at that position.
 */
package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

/** One icon-and-label cell per (drawable id, text) pair, as the promo dialog's feature grid shows them. */
class FeatureGridAdapter(val items: MutableList<Pair<Int, String>>) :
    RecyclerView.Adapter<FeatureGridAdapter.FeatureHolder>() {

    class FeatureHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if item_feature lacks the id, so a renamed view fails when the
         * holder is created, not later at bind.
         */
        val icon: ImageView = view.requireViewById(R.id.feature_icon)
        val text: TextView = view.requireViewById(R.id.feature_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeatureHolder =
        FeatureHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feature, parent, false))

    /**
     * Reads the live mutable list, so callers that change items must notify the adapter.
     */
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: FeatureHolder, position: Int) {
        val (iconRes, label) = items[position]
        holder.icon.setImageResource(iconRes)
        holder.text.text = label
    }
}
