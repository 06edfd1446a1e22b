package app.intimacy

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.context.LoadState2
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout

/**
 * On each page change, moves the page indicator to the new position. It then finds the view holder
 * for the current page and turns its loading state on or off to match the view model's reply
 * status.
 */
class ProloguePageListener(val layout: IntimacyPrologueInputLayout) : ViewPager2.OnPageChangeCallback() {
  override fun onPageSelected(position: Int) {
    super.onPageSelected(position)
    layout.binding.pageIndicator.setCurrentValue(position)
    val it = layout.viewModel.replyStatus
    // The cast relies on ViewPager2's first child being its internal RecyclerView.
    val recyclerView = layout.binding.viewPager.getChildAt(0) as RecyclerView
    // Returns null when the page's holder isn't laid out yet; the type check below then skips the
    // update.
    val reply = recyclerView.findViewHolderForAdapterPosition(layout.binding.viewPager.currentItem)
    if (reply is ReplyViewHolder) {
      if (it == LoadState2.LOADING) {
        reply.setLoading(true)
      } else {
        reply.setLoading(false)
      }
    }
  }
}
