/*
 * Adapts a list of chat items to RecyclerView rows. Each item reports its own view type,
 * onCreateViewHolder maps that type to a holder and binding, and onBindViewHolder hands the
 * position to the holder, which reads adapter.items itself.
 */
package app.chat.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import norlero.ConstraintLayoutBinding
import app.callbacks.ChatActionHandler
import app.callbacks.DispatchLambda
import app.chat.model.ChatListItem
import app.databinding.CardViewBinding
import app.databinding.ConversationBadge
import app.databinding.LoadingBinding
import app.databinding.PromptItemBinding
import app.databinding.VariantRowBinding

class ChatAdapter(
    chatList: List<ChatListItem>,
    val onRetryClick: DispatchLambda,
    val onPromptClick: ChatActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is copied, so later changes to the caller's list are not seen. Holders and
     * ChatDiffCallback read this copy by position.
     */
    val items = ArrayList(chatList)

    override fun getItemCount() = items.size
    /**
     * An item's view type must be between 1 and 6, because any other value makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is delegated, so each holder casts both its item and its binding for the
        // position it is given.
        val chatHolder = holder as ChatViewHolder
        chatHolder.bindItem(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Each binding is inflated with attachToRoot false, as RecyclerView attaches the row view
        // itself.
        val inflate = LayoutInflater.from(parent.context)
        // 1 reply, 2 ask prompt, 3 send, 4 prompt, 5 waiting reply, 6 badge row
        return when (viewType) {
            1 -> BindingViewHolder(
                this, ConstraintLayoutBinding.inflate(inflate, parent, false)
            )

            2 -> AskPromptViewHolder(
                this, VariantRowBinding.inflate(inflate, parent, false)
            )

            3 -> BindingViewHolder(
                this, LoadingBinding.inflate(inflate, parent, false)
            )

            4 -> BindingViewHolder(
                this, PromptItemBinding.inflate(inflate, parent, false)
            )

            5 -> BindingViewHolder(
                this, CardViewBinding.inflate(inflate, parent, false)
            )

            6 -> RetainHelper(
                this, ConversationBadge.inflate(inflate, parent, false).root
            )

            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }
}
