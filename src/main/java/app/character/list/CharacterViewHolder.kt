/*
 * Base holder for a character card: it finds its child views once, wires the avatar and the whole
 * card to ClickListener with codes 0 and 1, and bind fills those views from owner.details at a
 * given position.
 */
package app.character.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanvovio.input.R

abstract class CharacterViewHolder(
    val owner: CharacterAdapterBase,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {

    val avatarView: ImageView = itemView.requireViewById(R.id.operation_icon)
    val imageView: ImageView = itemView.requireViewById(R.id.image)
    val nameText: TextView = itemView.requireViewById(R.id.name)
    val descriptionText: TextView = itemView.requireViewById(R.id.description)
    val vipBadge: ImageView = itemView.requireViewById(R.id.vip_badge)

    init {
        avatarView.setOnClickListener(ClickListener(this, owner, 0))
        itemView.setOnClickListener(ClickListener(this, owner, 1))
    }

    open fun bind(position: Int) {
        val d = owner.details[position]
        Glide.with(itemView.context)
            .load(d.imgUrl)
            .into(imageView)
        nameText.text = d.marketName
        descriptionText.text = d.description
        // GONE rather than INVISIBLE, so the badge takes no space on non-VIP cards.
        vipBadge.visibility = if (d.isVip) View.VISIBLE else View.GONE
        // Icon precedence: isAdd true gives the selected add icon; otherwise a VIP character shown
        // to a non-VIP user gives the crown; anything else, including isAdd null, gives the plain
        // add icon.
        avatarView.setImageResource(when {
            d.isAdd == true -> R.drawable.ic_input_add_selected
            !owner.vipUser && d.isVip -> R.drawable.ic_crown
            else -> R.drawable.ic_input_add
        })
    }
}
