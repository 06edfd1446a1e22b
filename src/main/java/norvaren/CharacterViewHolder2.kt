/*
 * Holds the views of one character row and forwards row clicks to the action supplied by the
 * adapter, passing the row's current adapter position. The four views are looked up once at
 * construction with requireViewById, which throws if the layout lacks any of the ids.
 */
package norvaren

import com.talrovan.input.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView

/**
 * 角色ViewHolder，展示单个角色信息
 */
class CharacterViewHolder2(
    adapter: CharacterAdapter,
    view: View,
    clickAction: CharacterItemClickAction,
) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Same value as the adapter's character view type, 0.
         */
        const val ITEM_VIEW_TYPE = 0
    }

    val nameText = view.requireViewById<TextView>(R.id.tv_item_character_asset_name)
    val animationView = view.requireViewById<LottieAnimationView>(R.id.lav_item_character_asset_loading)
    val vipBadge = view.requireViewById<ImageView>(R.id.iv_item_character_asset_vip)
    val selectionOverlay = view.requireViewById<View>(R.id.iv_item_character_asset_selected)

    init {
        itemView.setOnClickListener {
            // The position is read at click time and can be RecyclerView.NO_POSITION (-1) while an
            // update is pending; the click is then ignored.
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                clickAction.invoke(position)
            }
        }
    }
}
