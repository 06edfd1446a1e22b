/*
 * Holds a phrase category row's name text and selectLine view, and each !! lookup fails at
 * creation when the layout lacks that view. A ClickDispatcher made from code 25, this holder and
 * the adapter is set as the name text's click listener.
 */
package lorvenia

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.helper.ClickDispatcher
import com.lanvovio.chat.R

class CategoryViewHolder(adapter: PhraseCategoryAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object{
        const val ITEM_TYPE = 0;
    }

    val nameText: TextView = itemView.findViewById<TextView>(R.id.nameText)!!
    val selectLine: View = itemView.findViewById<View>(R.id.selectLine)!!

    init {
        nameText.setOnClickListener(ClickDispatcher(25, this, adapter));
    }
}
