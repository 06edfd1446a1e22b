/*
 * Adapts the chat guide's item list to a RecyclerView, reading ChatGuideView.items live for the
 * item count, the view type and binding. Welcome items, non-reply messages and reply messages map
 * to three view types, each with its own layout. onCreateViewHolder inflates the matching layout
 * and checks that the required child views exist, throwing a NullPointerException that names the
 * first missing id. The list is shared with ChatGuideView, so whoever changes it must dispatch
 * matching update notifications to this adapter.
 */
package app.guide

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.talrovan.input.R
import com.talrovan.input.guide.ChatGuideView
import app.databinding.BannerViewBinding
import app.databinding.ChatItemBindings

/**
 * Holds no copy of the data; every count and lookup goes through guideView.items, so positions are
 * always read against the current contents.
 */
class ChatAdapter(val guideView: ChatGuideView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; the two
     * must stay in step.
     */
    companion object {
        private const val WELCOME_ITEM_TYPE = 0
        private const val TEXT_ITEM_TYPE_LEFT = 1
        private const val TEXT_ITEM_TYPE_RIGHT = 2
    }

    override fun getItemCount(): Int = guideView.items.size

    /**
     * Picks the layout per item, e.g. a CommonChatContent with reply = true gives
     * TEXT_ITEM_TYPE_RIGHT (2); any other ChatItem2 subtype throws here.
     */
    override fun getItemViewType(position: Int): Int = when (val item = guideView.items[position]) {
        is WelcomeChatItem -> WELCOME_ITEM_TYPE
        is CommonChatContent -> if (item.reply) {
            TEXT_ITEM_TYPE_RIGHT
        } else {
            TEXT_ITEM_TYPE_LEFT
        }
        else -> throw Exception("unexpected item $item")
    }

    /**
     * The cast requires every holder created below to extend GuideViewHolder, otherwise binding
     * fails with a ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GuideViewHolder).bind(guideView.items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Id named in the error when a required child view is missing
        var missingId = R.id.message
        when (viewType) {
            WELCOME_ITEM_TYPE -> {
                // attachToRoot is false because RecyclerView attaches item views itself.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_chat_item_welcome, parent, false)
                // The avatar is checked first; if it is absent, the else branch records its id for
                // the error.
                val avatarView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131361998)
                if (avatarView != null) {
                    // The banner container is found by R.id.message on the outer view, and its own
                    // children, including another R.id.message, are searched below.
                    val bannerView = ViewBindings.findChildViewById<View>(view, R.id.message)
                    if (bannerView != null) {
                        // Before each lookup missingId is set to the id about to be searched, so
                        // when a lookup returns null and return@run leaves the block, missingId
                        // names that view; e.g. if label2 is missing, the error reports the label2
                        // id.
                        run {
                            val messageView =
                                ViewBindings.findChildViewById<TextView>(bannerView, R.id.message) ?: return@run
                            missingId = 2131362322
                            val icon1 = ViewBindings.findChildViewById<ImageView>(bannerView, 2131362322) ?: return@run
                            missingId = 2131362323
                            val icon2 = ViewBindings.findChildViewById<ImageView>(bannerView, 2131362323) ?: return@run
                            missingId = 2131362324
                            val icon3 = ViewBindings.findChildViewById<ImageView>(bannerView, 2131362324) ?: return@run
                            missingId = 2131362327
                            val label1 = ViewBindings.findChildViewById<TextView>(bannerView, 2131362327) ?: return@run
                            missingId = 2131362328
                            val label2 = ViewBindings.findChildViewById<TextView>(bannerView, 2131362328) ?: return@run
                            missingId = 2131362329
                            val label3 = ViewBindings.findChildViewById<TextView>(bannerView, 2131362329) ?: return@run
                            missingId = 2131362410
                            val item1 = ViewBindings.findChildViewById<View>(bannerView, 2131362410) ?: return@run
                            missingId = 2131362411
                            val item2 = ViewBindings.findChildViewById<View>(bannerView, 2131362411) ?: return@run
                            missingId = 2131362412
                            val item3 = ViewBindings.findChildViewById<View>(bannerView, 2131362412) ?: return@run
                            missingId = 2131362543
                            val area1 = ViewBindings.findChildViewById<View>(bannerView, 2131362543) ?: return@run
                            missingId = 2131363993
                            val area2 = ViewBindings.findChildViewById<View>(bannerView, 2131363993) ?: return@run
                            missingId = 2131364215
                            val area3 = ViewBindings.findChildViewById<View>(bannerView, 2131364215) ?: return@run
                            missingId = 2131364231
                            val tailLabel =
                                ViewBindings.findChildViewById<TextView>(bannerView, 2131364231) ?: return@run
                            // Reached only when all fourteen banner children were found.
                            val banner = BannerViewBinding(
                                bannerView as ConstraintLayout, messageView, icon1, icon2, icon3,
                                label1, label2, label3, item1, item2, item3, area1, area2, area3, tailLabel
                            )
                            // Returns from onCreateViewHolder itself, so the throw after the run
                            // block runs only for a missing banner child.
                            return ChatActionViewHolder(
                                ChatItemBindings(view as ConstraintLayout, avatarView, banner, 6)
                            )
                        }
                        throw NullPointerException(
                            "Missing required view with ID: " + bannerView.resources.getResourceName(missingId)
                        )
                    }
                } else {
                    missingId = 2131361998
                }
                // Reached when the avatar is missing (id set in the else branch) or the banner is
                // missing, in which case missingId still holds its initial R.id.message.
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // The left layout only has its avatar and message verified; no binding object is kept.
            TEXT_ITEM_TYPE_LEFT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_chat_item_text_left, parent, false)
                if (ViewBindings.findChildViewById<ImageView>(view, 2131361998) != null) {
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.message) != null) {
                        // TextChatViewHolder looks up the message view again on its own.
                        return TextChatViewHolder(view as ConstraintLayout)
                    }
                } else {
                    missingId = 2131361998
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            // Same checks as the left layout, except that the avatar is looked up as a
            // ShapeableImageView.
            TEXT_ITEM_TYPE_RIGHT -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_chat_item_text_right, parent, false)
                if (ViewBindings.findChildViewById<ShapeableImageView>(view, 2131361998) != null) {
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.message) != null) {
                        return TextChatViewHolder(view as ConstraintLayout)
                    }
                } else {
                    missingId = 2131361998
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }

            else -> throw Exception("unexpected view type $viewType")
        }
    }
}
