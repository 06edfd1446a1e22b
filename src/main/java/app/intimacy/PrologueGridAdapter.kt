/*
 * Supplies one grid page per list of PrologueStyle items to a RecyclerView. Each row holds a
 * GridView whose nested PrologueStyleAdapter renders the styles and forwards clicks to
 * onStyleClick. The context and columns fields are shared with those nested adapters, which read
 * them for resources and edge padding.
 */
package app.intimacy

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.CharacterChatPrologueGridBinding
import com.lanvovio.chat.prologue.model.PrologueStyle

class PrologueGridAdapter(
    val context: Context,
    val columns: Int,
    val prologueStyleList: ArrayList<List<PrologueStyle>>,
    val onStyleClick: (PrologueStyle) -> Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = prologueStyleList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here only creates ReplyViewHolder instances.
        val reply = holder as ReplyViewHolder
        val prologueList = prologueStyleList[position]
        val binding = reply.binding
        binding.gridView.numColumns = reply.columns
        val gridView = binding.gridView
        // Landscape uses a dedicated horizontal spacing, while portrait reuses the mini padding
        // that is also the vertical spacing in both orientations.
        gridView.horizontalSpacing = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            context.resources.getDimensionPixelOffset(R.dimen.prologue_grid_spacing_landscape)
        } else {
            context.resources.getDimensionPixelOffset(R.dimen.padding_mini)
        }
        gridView.verticalSpacing = context.resources.getDimensionPixelOffset(R.dimen.padding_mini)
        // A fresh style adapter is built on every bind and stored on the holder, so a recycled row
        // does not keep the previous page's styles.
        val styleAdapter = PrologueStyleAdapter(reply.owner, prologueList, onStyleClick)
        reply.styleAdapter = styleAdapter
        gridView.adapter = styleAdapter
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CharacterChatPrologueGridBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReplyViewHolder(this, binding, columns)
    }
}
