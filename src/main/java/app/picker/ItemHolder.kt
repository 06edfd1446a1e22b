/*
 * Looks up a row's title and checkbox once, when the holder is created.
 */
package app.picker

import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.input.R

class ItemHolder(v: View) : RecyclerView.ViewHolder(v) {
    /**
     * The !! throws if the inflated layout lacks either id.
     */
    val title: TextView = v.findViewById<TextView>(R.id.title_text_view)!!
    val checkBox: CheckBox = v.findViewById<CheckBox>(R.id.select_check_box)!!

}
