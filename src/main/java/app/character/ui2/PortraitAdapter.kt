/*
 * Displays a repeating run of portrait images taken from a list of drawable resource ids.
 * Reporting Int.MAX_VALUE as the count lets the list scroll for as long as the user wants, while
 * every position maps back into data by modulo, so data must hold at least one id or binding
 * throws ArithmeticException.
 */
package app.character.ui2

import com.talrovan.input.R
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import androidx.viewbinding.ViewBindings
import app.result.Utils

class PortraitAdapter(@JvmField val data: ArrayList<Int>) :
    RecyclerView.Adapter<ViewHolder>() {

         // Effectively endless; positions wrap around the portrait list
         override fun getItemCount(): Int {
                val max = Integer.MAX_VALUE
                return max;
            }

         override fun onBindViewHolder(holder: ViewHolder, i: Int) {
                val viewIds = data!!
                // Position 7 with three portraits gives 7 % 3 = 1, so data[1], the second
                // portrait, is shown.
                val res = viewIds[i % viewIds.size]

               (holder as PortraitViewHolder).portrait.setImageResource(res)
            }


        override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
                val view =
                    Utils.inflateView(
                        parent,
                        R.layout.character_customized_rv_portrait,
                        parent,
                        false
                    )
                val portrait = ViewBindings.findChildViewById<ImageView>(view, R.id.portrait)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.portrait)
                    )
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val holder = PortraitViewHolder(view as ConstraintLayout)
                holder.portrait = portrait
                return holder
            }
}
