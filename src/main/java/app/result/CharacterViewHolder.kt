/*
 * Holds one character card and routes its clicks to the adapter: the card body sends type 0 (edit)
 * and the action icon sends type 1 (purchase). The listeners are set once here, and each one looks
 * up the row position only when clicked.
 */
package app.result

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryTitleBinding
import com.lanvovio.input.infra.component.RoundCornerShadowLayout

class CharacterViewHolder(
    adapter: CustomizedCharacterAdapter,
    val binding: CategoryTitleBinding
) : RecyclerView.ViewHolder(binding.container as RoundCornerShadowLayout) {

    init {
        (binding.container as RoundCornerShadowLayout).setOnClickListener(ItemClickListener(this, adapter, 0))
        (binding.actionIcon as ImageView).setOnClickListener(ItemClickListener(this, adapter, 1))
    }
}
