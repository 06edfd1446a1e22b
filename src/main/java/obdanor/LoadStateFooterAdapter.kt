/*
 * Adds a footer item to the paged list that appears only once paging is done, meaning NotLoading
 * with endOfPaginationReached. It therefore follows the last page and is never shown while loading
 * or after an error. Its space below the content comes from bottomPadding.
 */
package obdanor

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContainerBinding

class LoadStateFooterAdapter(
) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    /**
     * 底部空间
     */
    var bottomPadding = 0

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean =
        loadState is LoadState.NotLoading && loadState.endOfPaginationReached

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        val vh = holder as LoadStateViewHolder
        // Padding is applied on each bind, so a changed bottomPadding shows only when the footer
        // is next bound.
        vh.binding.container.setPadding(0, 0, 0, bottomPadding)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558583, parent, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return LoadStateViewHolder(ContainerBinding(view as ConstraintLayout, 4))
    }

}
