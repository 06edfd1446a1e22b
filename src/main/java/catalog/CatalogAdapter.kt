/*
 * Shows each plan of PlanCatalog.PLANS as a row with a title and a description. When a row is
 * tapped, the plan itself goes to onItemClick, and the callback's return value is ignored.
 */
package catalog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.parcel.ParcelableMessageState
import app.parcel.PlanCatalog
import com.talrovan.input.R

/** Grid of the image chat plans (PlanCatalog.PLANS); a tapped plan goes to [onItemClick]. */
class CatalogAdapter(val onItemClick: (Any?) -> Any?) : RecyclerView.Adapter<CatalogAdapter.PlanViewHolder>() {

    /**
     * The cast is unchecked, so an element of another type fails with ClassCastException only when
     * onBindViewHolder reads it as a plan.
     */
    @Suppress("UNCHECKED_CAST")
    val catalogs = PlanCatalog.PLANS as List<ParcelableMessageState>

    class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.requireViewById(R.id.plan_title)
        val desc: TextView = view.requireViewById(R.id.plan_desc)
    }

    override fun getItemCount() = catalogs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PlanViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image_chat_plan, parent, false))

    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        val plan = catalogs[position]
        holder.title.setText(plan.secondary)
        holder.desc.setText(plan.tertiary)
        // The listener is set on every bind, so a recycled row reports the plan it now shows.
        holder.itemView.setOnClickListener { onItemClick(plan) }
    }
}
