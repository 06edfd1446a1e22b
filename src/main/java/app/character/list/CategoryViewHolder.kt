/*
 * Holds one category row, finds the category_name view that all of the adapter's layouts share,
 * and attaches a ClickDispatcher built from code 7, this holder and the adapter as its click
 * listener.
 */
package app.character.list

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.base.subscribe.helper.ClickDispatcher
import com.lanvovio.input.R

class CategoryViewHolder(
    val adapter: CategoryAdapter,
    val binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    val nameView: TextView = binding.root.requireViewById(R.id.category_name)

    init {
        nameView.setOnClickListener(ClickDispatcher(7, this, adapter))
    }
}
