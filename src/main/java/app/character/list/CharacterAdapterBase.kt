/*
 * Base for character adapters that owns the details list holders read by position, plus the card
 * and add callbacks. It binds by casting each holder to CharacterViewHolder, so subclasses must
 * create holders of that type.
 */
package app.character.list

import androidx.recyclerview.widget.RecyclerView
import com.lanvovio.chat.characters.model.CharacterDetail
import app.character.market.CharacterItemClickReference

abstract class CharacterAdapterBase(
        var vipUser: Boolean,
        onCardClick: CharacterItemClickReference?,
        onAddClick: CharacterItemClickReference?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdapterCallback {

    val onCardClick: ((CharacterDetail) -> Unit)? = onCardClick
    val onAddClick: ((CharacterDetail) -> Unit)? = onAddClick

    val details = ArrayList<CharacterDetail>()

    final override fun getItemCount(): Int = details.size

    /**
     * Copies the entries into the owned list and redraws every row; changing vipUser alone redraws
     * nothing until a notify such as this one runs.
     */
    override fun replaceDetails(newDetailList: List<CharacterDetail>) {
        details.clear()
        details.addAll(newDetailList)
        notifyDataSetChanged()
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CharacterViewHolder).bind(position)
    }
}
