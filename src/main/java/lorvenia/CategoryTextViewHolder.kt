/*
 * Finds the category name view in the row, where the !! fails at creation if it is missing. It
 * then sets a ClickDispatcher made from code 27, this holder and the adapter as the view's click
 * listener.
 */
package lorvenia

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.helper.ClickDispatcher

class CategoryTextViewHolder(adapter: CategoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object{
        const val ITEM_TYPE = 0;
    }

    val nameText: TextView = itemView.findViewById<TextView>(2131363992)!!

    init {
        nameText.setOnClickListener(ClickDispatcher(27, this, adapter));
    }
}
