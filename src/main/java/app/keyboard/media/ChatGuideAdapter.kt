/*
 * Feeds chatView.items to a RecyclerView and builds rows from one of three layouts, chosen by view
 * type. onCreateViewHolder inflates the layout for type 0, 1 or 2 without attaching it and checks
 * that every required child view exists, throwing a NullPointerException that names the missing
 * resource. It then wraps the result in a KeyboardViewHolder. Type 0 also assembles an AdBinding
 * around a nested ListItemBinding. onBindViewHolder expects only holders made here, casting each
 * one back to KeyboardViewHolder and branching on the holder's kind.
 */
package app.keyboard.media

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.AdBinding
import app.ui.binding.ListItemBinding
import com.google.android.material.imageview.ShapeableImageView
import com.talrovan.input.guide.ChatGuideView

/**
 * chatView is only read here: its items list is indexed by adapter position, so every position
 * RecyclerView passes in must be below items.size.
 */
class ChatGuideAdapter(val chatView: ChatGuideView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The size is read from the list on every call rather than cached, so the count follows
     * whatever chatView.items holds at that moment.
     */
    override fun getItemCount(): Int = chatView.items.size

    override fun getItemViewType(i: Int): Int {
        androidx.emoji2.text.flatbuffer.IDA.v(chatView.items[i])
        // No item is mapped to a view type
        throw NoWhenBranchMatchedException()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // Both casts are checked only at run time, so a holder that did not come from
        // onCreateViewHolder as a KeyboardViewHolder fails here with ClassCastException.
        val baseHolder = holder as ChatViewHolderBase
        androidx.emoji2.text.flatbuffer.IDA.v(chatView.items[i])
        val viewHolder = baseHolder as KeyboardViewHolder
        // The chat content is never available here, so binding fails before any listener is set
        when (viewHolder.kind) {
            0 -> {
                throw NullPointerException()
            }
            else -> {
                throw NullPointerException()

                val binding = viewHolder.view as AdBinding
                val itemBinding = binding.content as ListItemBinding
                itemBinding.footerView.setOnClickListener(ClipboardCopyListener(viewHolder, 0))
                itemBinding.shadowView.setOnClickListener(ClipboardCopyListener(viewHolder, 1))
                val bottomLineListener = ClipboardCopyListener(viewHolder, 2)
                itemBinding.bottomLine.setOnClickListener(bottomLineListener)
            }
        }
    }

    /**
     * Each view type maps to its own layout, and an unknown type reaches the else branch and
     * throws, so the types RecyclerView asks for must stay within 0, 1 and 2.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder =
        when (i) {
            0 -> {
                // attachToRoot is false because RecyclerView adds the row itself; parent is still
                // passed so the root's layout params are resolved against it.
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131558901, parent, false)

                // findChildViewById searches each direct child of the root and that child's
                // descendants, and a null result becomes a NullPointerException carrying the
                // resource name, so a layout missing a required view fails at creation rather than
                // later during binding.
                val ivAvatar = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131361998)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361998))
                val cvItemContainer = ViewBindings.findChildViewById<View>(view, 2131362306)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362306))

                // These fourteen lookups search inside cvItemContainer, the view that becomes the
                // root of ListItemBinding, rather than the inflated row root.
                val tvTitle = ViewBindings.findChildViewById<TextView>(cvItemContainer, 2131362306) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362306))
                val tvSubTitle = ViewBindings.findChildViewById<ImageView>(cvItemContainer, 2131362329) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362329))
                val ivArrow = ViewBindings.findChildViewById<ImageView>(cvItemContainer, 2131362330) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362330))
                val tvSize = ViewBindings.findChildViewById<ImageView>(cvItemContainer, 2131362331) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362331))
                val tvDate = ViewBindings.findChildViewById<TextView>(cvItemContainer, 2131362334) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362334))
                val tvPrice = ViewBindings.findChildViewById<TextView>(cvItemContainer, 2131362335) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362335))
                val divider = ViewBindings.findChildViewById<TextView>(cvItemContainer, 2131362336) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362336))
                val purchase_bean_gridview = ViewBindings.findChildViewById<View>(cvItemContainer, 2131362418) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362418))
                val vipTagView = ViewBindings.findChildViewById<View>(cvItemContainer, 2131362419) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362419))
                val divider2 = ViewBindings.findChildViewById<View>(cvItemContainer, 2131362420) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362420))
                val layoutFooter = ViewBindings.findChildViewById<View>(cvItemContainer, 2131362559) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131362559))
                val shadowView = ViewBindings.findChildViewById<View>(cvItemContainer, 2131364103) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131364103))
                val btnStop = ViewBindings.findChildViewById<View>(cvItemContainer, 2131364323) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131364323))
                val tvCommand = ViewBindings.findChildViewById<TextView>(cvItemContainer, 2131364340) ?: throw NullPointerException("Missing required view with ID: " + cvItemContainer.resources.getResourceName(2131364340))

                // Arguments are positional, so their order must match ListItemBinding's
                // constructor; cvItemContainer must really be a ConstraintLayout, or the cast
                // throws ClassCastException.
                val itemBinding = ListItemBinding(cvItemContainer as ConstraintLayout, tvTitle, tvSubTitle, ivArrow, tvSize, tvDate, tvPrice, divider, purchase_bean_gridview, vipTagView, divider2, layoutFooter, shadowView, btnStop, tvCommand)
                // The outer binding pairs the inflated root with the avatar view and the nested
                // item binding; the root cast carries the same ConstraintLayout requirement.
                val adBinding = AdBinding(view as ConstraintLayout, ivAvatar, itemBinding, 7)

                KeyboardViewHolder(adBinding)
            }
            1 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131558897, parent, false)
                // The results of these lookups are discarded; they only make creation fail fast,
                // naming the resource, when the layout lacks either view.
                ViewBindings.findChildViewById<ImageView>(view, 2131361998)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361998))
                ViewBindings.findChildViewById<TextView>(view, 2131362306)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362306))
                // Unlike type 0, this holder is given the bare root view rather than a binding
                // object.
                KeyboardViewHolder(view as ConstraintLayout)
            }
            2 -> {
                val view = android.view.LayoutInflater.from(parent.context).inflate(2131558896, parent, false)
                // These are the same presence checks as type 1, and their results are likewise
                // discarded.
                ViewBindings.findChildViewById<ShapeableImageView>(view, 2131361998)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131361998))
                ViewBindings.findChildViewById<TextView>(view, 2131362306)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362306))
                KeyboardViewHolder(view as ConstraintLayout)
            }
            else -> throw Exception(android.support.v4.media.IDA.e("unexpected view type ", i))
        }
}
