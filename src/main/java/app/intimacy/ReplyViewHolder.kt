package app.intimacy

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CharacterChatPrologueGridBinding

@SuppressLint("NotifyDataSetChanged")
class ReplyViewHolder(val owner: PrologueGridAdapter, val binding: CharacterChatPrologueGridBinding, val columns: Int) : RecyclerView.ViewHolder(binding.root) {

  var styleAdapter: PrologueStyleAdapter? = null

  /**
   * Loading turns on showSelection. Finishing turns it off and also clears selectedStyle. Either
   * way the whole adapter is redrawn.
   */
  fun setLoading(loading: Boolean) {
    // Does nothing until a style adapter is assigned.
    styleAdapter?.run {
      if (!loading) {
        selectedStyle = null
      }
      showSelection = loading
      notifyDataSetChanged()
    }
  }
}
