/*
 * Wraps one of four generated bindings and fills it from the adapter's item at the bound position.
 * Each constructor fixes viewType to match its binding, and bindItem branches on that value to
 * cast the binding and the item together. Only the reply and send bindings get a click listener on
 * their container view. The holder's viewType numbering is separate from the adapter's: for
 * example, adapter type 3 (send) inflates LoadingBinding, which becomes holder type 2.
 */
package app.chat.adapter

import androidx.viewbinding.ViewBinding

import norlero.ConstraintLayoutBinding
import app.chat.model.PromptItem
import app.chat.model.ReplyItem
import app.chat.model.SendItem
import app.chat.model.WaitingReplyItem
import app.databinding.CardViewBinding
import app.databinding.LoadingBinding
import app.databinding.PromptItemBinding

import com.base.subscribe.helper.ClickDispatcher

class BindingViewHolder : ChatViewHolder {
    val adapter: ChatAdapter
    val binding: ViewBinding

    // Which binding this holder wraps: 0 prompt, 1 reply, 2 send, 3 waiting reply
    val viewType: Int

    constructor(
        adapter: ChatAdapter,
        binding: ConstraintLayoutBinding
    ) : super(adapter, binding.root) {
        viewType = 1
        this.adapter = adapter
        this.binding = binding
        // Reply rows dispatch container clicks with code 22, and send rows below use 23, each
        // built with this holder and the adapter.
        val dispatcher = ClickDispatcher(22, this, adapter)
        binding.containerView.setOnClickListener(dispatcher)
    }

    constructor(
        adapter: ChatAdapter,
        binding: LoadingBinding
    ) : super(adapter, binding.root) {
        viewType = 2
        this.adapter = adapter
        this.binding = binding
        binding.containerView.setOnClickListener(
            ClickDispatcher(23, this, adapter)
        )
    }

    constructor(
        adapter: ChatAdapter,
        binding: CardViewBinding
    ) : super(adapter, binding.root) {
        // Waiting-reply rows set no container listener and keep only the whole-row listener from
        // ChatViewHolder.
        viewType = 3
        this.adapter = adapter
        this.binding = binding
    }

    constructor(
        adapter: ChatAdapter,
        binding: PromptItemBinding
    ) : super(adapter, binding.root) {
        viewType = 0
        this.adapter = adapter
        this.binding = binding
    }

    companion object {
        const val INITIAL_BINDING_INDEX = 0
    }

    override fun bindItem(position: Int) {
        // viewType and the binding are set together in one constructor, so each cast below matches
        // the binding that was actually inflated.
        when (viewType) {
            0 -> {
                // This cast throws if the item's own view type does not match the holder chosen
                // for that position.
                val item = adapter.items[position] as PromptItem
                (binding as PromptItemBinding).textView.text = item.content
            }

            1 -> {
                val item = adapter.items[position] as ReplyItem
                (binding as ConstraintLayoutBinding).apply {
                    iconView.setImageResource(item.avatarResId)
                    textView.text = item.content
                }
            }

            2 -> {
                val item = adapter.items[position] as SendItem
                (binding as LoadingBinding).apply {
                    iconView.setImageResource(item.avatarResId)
                    textView.text = item.content
                }
            }

            else -> {
                // The else branch covers type 3, the only other value a constructor assigns.
                val item = adapter.items[position] as WaitingReplyItem
                (binding as CardViewBinding).iconView.setImageResource(item.avatarResId)
            }
        }
    }
}
