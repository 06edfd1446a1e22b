/*
 * Single-row footer for the paging list that appears only once appending has reached the end of
 * the data. Its bottom padding is taken from footerPadding at each bind.
 */
package valtazo

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import app.databinding.AddItemBinding
import viewutil.ViewInflater

class LoadStateFooterAdapter : LoadStateAdapter<LoadStateViewHolder>() {

    /**
     * Padding in pixels, read at bind time; rows already bound keep the old value.
     */
    var footerPadding = 0

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.binding.root.setPadding(0, 0, 0, footerPadding)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): LoadStateViewHolder {
        val view = ViewInflater.inflate(parent, 2131558580, parent, false)
            ?: throw NullPointerException("rootView")
        return LoadStateViewHolder(
            AddItemBinding(view as ConstraintLayout, 4)
        )
    }

    /**
     * Loading and error states show no footer row.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.NotLoading && loadState.endOfPaginationReached
    }
}
