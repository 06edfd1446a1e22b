/*
 * Feeds the paging list a single extra row that appears only on a failed load and carries a click
 * listener for retrying.
 */
package message

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.ui.ClickActionListener
import com.talrovan.input.R

/** The message list's head row: shown when a load failed, a tap on it retries. */
class MessageAdapter(val onRetryClick: (() -> Any?)?) : LoadStateAdapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_message_retry, parent, false)
        view.setOnClickListener(ClickActionListener(this, 5))
        // The holder keeps no view references, since nothing is ever bound.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, loadState: LoadState) {}

    /**
     * Only an Error state shows the row; Loading and NotLoading leave it out.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean = loadState is LoadState.Error
}
