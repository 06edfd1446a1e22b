/*
 * Creates the holders for a character card list. The adapter inflates character_item_view for
 * every view type, wraps it in an OverlayPanelBinding, and passes that binding with the adapter to
 * CharacterViewHolder2. Item count, binding and the click callbacks come from
 * CharacterAdapterBase.
 */
package app.character.list

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.lanvovio.input.R
import com.lanvovio.input.infra.component.RoundCornerShadowLayout
import app.databinding.OverlayPanelBinding
import app.character.market.CharacterItemClickReference
import viewutil.ViewInflater

class CharacterListAdapter(
    vipUser: Boolean,
    onCardClick: CharacterItemClickReference?,
    onAddClick: CharacterItemClickReference?,
) : CharacterAdapterBase(vipUser, onCardClick, onAddClick) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewInflater.inflate(parent, R.layout.character_item_view, parent, false)
        // Each lookup throws a NullPointerException naming the missing ID, so the layout must keep
        // operation_icon, description, cover, image, name and vip_badge; CharacterViewHolder's
        // fields also require all of these except cover.
        val operationIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.operation_icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.operation_icon))
        val description = ViewBindings.findChildViewById<TextView>(view, R.id.description)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.description))
        val cover = ViewBindings.findChildViewById<ImageView>(view, R.id.cover)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cover))
        val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image))
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.name))
        val vipBadge = ViewBindings.findChildViewById<ImageView>(view, R.id.vip_badge)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.vip_badge))
        // The root cast throws a ClassCastException unless character_item_view's root element is a
        // RoundCornerShadowLayout.
        val binding = OverlayPanelBinding(
            view as RoundCornerShadowLayout, operationIcon, description, cover, image, name, vipBadge
        )
        return CharacterViewHolder2(this, binding)
    }

}
