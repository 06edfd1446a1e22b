package app.course.adapter

import android.util.Size
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CallbackGroup
import app.databinding.FragmentHostBinding

class CourseViewHolder(
    val binding: FragmentHostBinding,
    val imageSize: Size,
    val clickListener: CallbackGroup
) : RecyclerView.ViewHolder(binding.rootView as CardView) {

    /**
     * The listener is set once, when the holder is created, and stays in place across every rebind
     * of this holder.
     */
    init {
        // 点击课程
        (binding.contentView as ImageView).setOnClickListener(androidx.navigation.BPB(this, 26))
    }
}
