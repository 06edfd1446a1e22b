package app.phrases.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayout

/** A catalogue row: the category's name and the flexbox of its child chips. */
class PhraseCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var catalogText: TextView
    lateinit var subCatalogFlexbox: FlexboxLayout
}
