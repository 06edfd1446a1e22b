package app.ime.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import databinding.CandidatesBinding

/**
 * Scrolls the grid candidates by one page
 */
class GridScrollClickListener(
    val binding: ViewBinding,
    val direction: Int // 0 for up, any other value for down
) : View.OnClickListener {

    /**
     * The binding must be a CandidatesBinding. One click scrolls by the view's full height; for
     * example, a 300 px tall grid moves 300 px up or down.
     */
    override fun onClick(v: View?) {
        val gridCandidatesView = (binding as CandidatesBinding).gridCandidatesView
        if (direction == 0) {
            gridCandidatesView.scrollBy(0, -gridCandidatesView.height)
        } else {
            gridCandidatesView.scrollBy(0, gridCandidatesView.height)
        }
    }
}
