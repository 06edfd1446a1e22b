/*
 * Feeds a RecyclerView from a private copy of the list passed in, treating every item as a
 * ChatMessage whose type picks one of six row layouts. onCreateViewHolder inflates the layout for
 * that type and checks that each required child view is present. It then wraps the views in a
 * binding and hands it, together with this adapter, to a ChatMessageHolder, ChatTextHolder or
 * ChatFooterHolder. Binding is delegated to the holder with only the position. ChatDiffCallback
 * compares against chatList, so that list is the state diffs start from.
 */
package chat.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks.ChatActionHandler
import app.callbacks.MultiActionLambda
import app.ui.binding.ChatDetailBinding
import app.ui.binding.ChatHeaderBinding
import app.ui.binding.ChatVoiceBinding
import app.ui.binding.StatusBarBinding
import app.ui.binding.ToolbarBinding
import chat.binding.ChatItemBinding
import chat.model.ChatMessage
import com.airbnb.lottie.LottieAnimationView

class ChatAdapter(
    chatList: List<Any>, onHeaderClick: MultiActionLambda,
    onItemClick: ChatActionHandler
) : RecyclerView.Adapter<ChatViewHolder>() {

    /**
     * Kept as function types taking zero and two arguments; the constructor parameter types must
     * implement those function interfaces for these assignments to compile.
     */
    val onHeaderClick: Function0<*> = onHeaderClick

    val onItemClick: Function2<*, *, *> = onItemClick

    // 复制一份列表，避免直接持有外部传入的列表
    val chatList: ArrayList<Any> = ArrayList<Any>().apply { addAll(chatList) }

    /**
     * Counts the adapter's own copy, so later changes to the caller's list are not seen here.
     */
    override fun getItemCount(): Int = chatList.size

    /**
     * Casts the item to ChatMessage and returns its type, so a non-ChatMessage item throws
     * ClassCastException and a type outside 1 to 6 fails later in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return (chatList[position] as ChatMessage).type
    }

    /**
     * Only the position is passed; what the row shows is decided inside the holder's bind.
     */
    override fun onBindViewHolder(holder: ChatViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * Each branch inflates without attaching to parent, since RecyclerView attaches rows itself,
     * and fails at once with a NullPointerException naming the missing resource when a required
     * child is absent. The inflated root must be a ConstraintLayout, otherwise the cast throws
     * ClassCastException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatViewHolder {
        return when (viewType) {
            1 -> {
                val inflate = android.view.LayoutInflater.from(parent.context).inflate(2131558506, parent, false)
                val imageView = ViewBindings.findChildViewById<ImageView>(inflate, 2131361998)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131361998))
                val textView = ViewBindings.findChildViewById<TextView>(inflate, 2131362306)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362306))
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131362309)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362309))
                // No reference is kept from this lookup: it only requires the view to exist in
                // this layout, and the binding below is built without it.
                ViewBindings.findChildViewById<TextView>(inflate, 2131363958)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363958))
                // Type 1 pairs its binding with ChatMessageHolder, as types 3, 4 and 5 do with
                // their own bindings.
                val access = ChatItemBinding(inflate as ConstraintLayout, imageView, textView, contentLayout)
                ChatMessageHolder(this, access)
            }
            2 -> {
                val inflate = android.view.LayoutInflater.from(parent.context).inflate(2131558508, parent, false)
                val text1 = ViewBindings.findChildViewById<TextView>(inflate, 2131362477)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362477))
                val text2 = ViewBindings.findChildViewById<TextView>(inflate, 2131362478)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362478))
                val text3 = ViewBindings.findChildViewById<TextView>(inflate, 2131362479)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362479))
                val text4 = ViewBindings.findChildViewById<TextView>(inflate, 2131362480)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362480))
                val text5 = ViewBindings.findChildViewById<TextView>(inflate, 2131362481)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362481))
                val text6 = ViewBindings.findChildViewById<TextView>(inflate, 2131362482)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362482))
                val text7 = ViewBindings.findChildViewById<TextView>(inflate, 2131363958)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363958))
                // Type 2 is the only type given ChatTextHolder, and all seven text views are
                // required.
                val access = ChatDetailBinding(inflate as ConstraintLayout, text1, text2, text3, text4, text5, text6, text7)
                ChatTextHolder(this, access)
            }
            3 -> {
                val inflate = android.view.LayoutInflater.from(parent.context).inflate(2131558511, parent, false)
                val imageView = ViewBindings.findChildViewById<ImageView>(inflate, 2131361998)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131361998))
                val textView = ViewBindings.findChildViewById<TextView>(inflate, 2131362306)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362306))
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131362309)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362309))
                // Same child views as type 1 but a different layout, wrapped in StatusBarBinding
                // with its trailing constant argument.
                ChatMessageHolder(this, StatusBarBinding(inflate as ConstraintLayout, imageView, textView, contentLayout, 7))
            }
            4 -> {
                val inflate = android.view.LayoutInflater.from(parent.context).inflate(2131558510, parent, false)
                val textView = ViewBindings.findChildViewById<TextView>(inflate, 2131362306)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362306))
                // Type 4 requires only one text view.
                ChatMessageHolder(this, ChatHeaderBinding(inflate as ConstraintLayout, textView, 2))
            }
            5 -> {
                val inflate = android.view.LayoutInflater.from(parent.context).inflate(2131558507, parent, false)
                val imageView = ViewBindings.findChildViewById<ImageView>(inflate, 2131361998)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131361998))
                val contentLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131362309)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131362309))
                // Type 5 also requires a LottieAnimationView and reads its text view from a
                // different ID than types 1 and 3.
                val animationView = ViewBindings.findChildViewById<LottieAnimationView>(inflate, 2131363625)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363625))
                val textView = ViewBindings.findChildViewById<TextView>(inflate, 2131363959)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363959))
                ChatMessageHolder(this, ChatVoiceBinding(inflate as ConstraintLayout, imageView, contentLayout, animationView, textView, 3))
            }
            6 -> {
                val inflate = android.view.LayoutInflater.from(parent.context).inflate(2131558509, parent, false)
                val firstView = ViewBindings.findChildViewById<View>(inflate, 2131363682)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363682))
                val firstImage = ViewBindings.findChildViewById<ImageView>(inflate, 2131363683)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363683))
                val firstText = ViewBindings.findChildViewById<TextView>(inflate, 2131363684)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363684))
                val secondImage = ViewBindings.findChildViewById<ImageView>(inflate, 2131363685)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363685))
                val secondText = ViewBindings.findChildViewById<TextView>(inflate, 2131363686)
                    ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(2131363686))
                // ChatFooterHolder receives only the binding's root, so the child lookups above
                // serve as presence checks.
                val binding = ToolbarBinding(inflate as ConstraintLayout, firstView, firstImage, firstText, secondImage, secondText, 10)
                ChatFooterHolder(this, binding.root)
            }
            else -> {
                // Any type outside 1 to 6 is rejected here rather than shown with a fallback row.
                throw IllegalArgumentException("Invalid view type: $viewType")
            }
        }
    }
}
