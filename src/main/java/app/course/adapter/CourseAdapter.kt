/*
 * Shows each HomeCourse as a card whose image is its thumbnail, loaded by Glide at the fixed
 * imageSize. Holders get a binding over the inflated card and a UiCallback made from this adapter,
 * which the holder calls on clicks. Reassigning courseList sends no change notification by itself.
 */
package app.course.adapter

import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.UiCallback
import app.course.CourseClickHandler
import app.databinding.FragmentHostBinding
import com.bumptech.glide.Glide
import com.talrovan.input.course.model.HomeCourse

class CourseAdapter(
    var courseList: List<HomeCourse>,
    val imageSize: Size,
    val clickListener: CourseClickHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return courseList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CourseViewHolder
        val course = courseList[position]
        val imageView = viewHolder.binding.contentView as ImageView
        // Glide.with the view ties the load to its lifecycle, and into replaces any earlier
        // request on a recycled view.
        Glide.with(imageView)
            .load(course.thumb)
            .override(viewHolder.imageSize.width, viewHolder.imageSize.height)
            .into(imageView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558646, parent, false)
        // Fails at once with the resource name if the inflated layout lacks the image child.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131362336)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362336)
            )
        val binding = FragmentHostBinding(view as CardView, imageView, 1)
        return CourseViewHolder(
            binding,
            imageSize,
            UiCallback(this, 15)
        )
    }
}
