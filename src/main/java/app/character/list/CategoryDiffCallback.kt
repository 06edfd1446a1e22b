/*
 * Compares the adapter's current categories, which DiffUtil reads live as the old list, with a new
 * list: rows match by id and count as unchanged when their names are equal, so changes to other
 * fields produce no update. The diff must be computed before adapter.categories is replaced.
 */
package app.character.list

import androidx.recyclerview.widget.DiffUtil
import com.lanvovio.chat.characters.model.CharacterCategory

class CategoryDiffCallback(
    val adapter: CategoryAdapter,
    val newCategories: List<CharacterCategory>,
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = adapter.categories.size

    override fun getNewListSize(): Int = newCategories.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.categories[oldItemPosition].id == newCategories[newItemPosition].id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.categories[oldItemPosition].name == newCategories[newItemPosition].name
    }
}
