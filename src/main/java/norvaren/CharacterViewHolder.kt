/*
 * Caches a character card's views and sends clicks on the whole card through a ClickDispatcher
 * together with onItemClick. Badge clicks go through a second dispatcher. The name and animation
 * views both get the adapter's item height.
 */
package norvaren

import com.talrovan.input.R
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.character.ClickDispatcher
import com.airbnb.lottie.LottieAnimationView

class CharacterViewHolder(
    owner: CharacterListAdapter,
    view: View,
    height: Int,
    onItemClick: (Int) -> Unit,
) : RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws if the layout lacks the id, so a wrong cardLayoutId fails when the
     * holder is created.
     */
    val nameView = view.requireViewById<TextView>(R.id.name)
    val animationView = view.requireViewById<LottieAnimationView>(R.id.lottie)
    private val badgeView = view.requireViewById<ImageView>(R.id.characterBadge)
    val vipView = view.requireViewById<ImageView>(R.id.vipBadge)

    init {
        itemView.setOnClickListener(
            ClickDispatcher(
                5,
                this,
                owner,
                onItemClick
            )
        )
        // The badge's visibility is fixed per adapter when the holder is created, not per item.
        badgeView.visibility = if (owner.showBadge) View.VISIBLE else View.GONE
        badgeView.setOnClickListener(
            com.base.subscribe.helper.ClickDispatcher(24, this, owner)
        )

        // 名称与动画View使用相同的高度
        val lp1 = nameView.layoutParams
        lp1.height = height
        // Reassigning the params makes the view lay out again with the new height, which is read
        // as pixels.
        nameView.layoutParams = lp1

        val lp2 = animationView.layoutParams
        lp2.height = height
        animationView.layoutParams = lp2
    }

    companion object {
        const val defaultPosition = 0
    }
}
