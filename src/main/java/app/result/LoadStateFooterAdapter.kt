/*
 * Provides the paged list's footer, which shows a spinner with loading text while a page loads and
 * a no-more message once the end is reached.
 */
package app.result

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.databinding.BannerViewBinding

class LoadStateFooterAdapter :
    LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        // Error states, and NotLoading before the end, show no footer item, so load failures do
        // not appear here.
        return loadState is LoadState.Loading
                || (loadState is LoadState.NotLoading && loadState.endOfPaginationReached)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {
        (holder as LoadStateViewHolder).binding.apply {
            if (loadState is LoadState.Loading) {
                loading.visibility = View.VISIBLE
                message.text = message.context.getString(R.string.loading)
            } else {
                loading.visibility = View.GONE
                message.text = message.context.getString(R.string.no_more)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        loadState: LoadState
    ): RecyclerView.ViewHolder {
        return LoadStateViewHolder(BannerViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

}
