package app.intimacy

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FragmentHostBinding

@SuppressLint("NotifyDataSetChanged")
class ReplyViewHolder(val owner: PrologueGridAdapter, val binding: FragmentHostBinding, val tabPosition: Int) : RecyclerView.ViewHolder(binding.root) {

  var adapter: PrologueStyleAdapter? = null

  fun setLoading(loading: Boolean) {
    // Does nothing until an adapter is assigned.
    adapter?.run {
      // Leaving loading clears the chosen style. Every item's selection display changes, so the
      // whole list is refreshed.
      if (!loading) {
        selectedStyle = null
      }
      showSelection = loading
      notifyDataSetChanged()
    }
  }
}
