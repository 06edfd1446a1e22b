/*
 * Keeps one course card's binding and load size, and forwards image clicks to the callback. The
 * position is read at click time, and RecyclerView reports it as NO_POSITION (-1) once the item is
 * gone.
 */
package app.course.adapter

import android.util.Size
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.UiCallback
import app.databinding.FragmentHostBinding

class CourseViewHolder(
    val binding: FragmentHostBinding,
    val imageSize: Size,
    val clickListener: UiCallback
) : RecyclerView.ViewHolder(binding.rootView as CardView) {

    init {
        // 点击课程: the adapter's callback opens the course at this holder's position
        (binding.contentView as ImageView).setOnClickListener { clickListener.invoke(bindingAdapterPosition) }
    }
}
