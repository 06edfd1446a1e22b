package app.course

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spaces the course rows by the fragment's item gap (homeCourseLoader, a dimension in pixels). */
class CourseItemDecoration(val fragment: HomeCourseFragment) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = fragment.homeCourseLoader as Int
    }
}
