/*
 * Pages dialogues into cards whose look depends on access. Each bind asks isPremium about the
 * position and, for locked cards, whether an incentive ad can be claimed. Locked cards are held to
 * a fixed height and blurred, with the free-get group or the member group on top, while unlocked
 * cards wrap their content without blur. Holders are built by looking up each child view by ID,
 * and they wire the colors and callbacks stored in the constructor.
 */
package obdanor

import adconfig.AdConfigManager
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.binding.DialogueBinding
import com.lanvovio.chat.speechscript.model.Dialogue
import com.lanvovio.chat.speechscript.ui.DialogueView
import eightbitlab.com.blurview.BlurView

/**
 * DialogueViewHolder reads the colors and callbacks once, when each holder is created, not on
 * every bind.
 */
class DialogueAdapter(
    @ColorInt val backgroundColor: Int,
    @ColorInt val maleBackgroundColor: Int,
    @ColorInt val femaleBackgroundColor: Int,
    val isPremium: VipCheck?,
    val onTextClick: ConfirmDialogFragment?,
    val onCopyClick: ConfirmDialogFragment?,
    val onFreeGetClick: FreeSubscribeAction?,
    val onSubscribeClick: FreeSubscribeAction?,
) : PagingDataAdapter<Dialogue, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as DialogueViewHolder
        // getItem returns null for placeholders, and then the holder keeps whatever it showed
        // before.
        vh.adapter.getItem(position)?.let { item ->
            val adapter = vh.adapter
            // With no isPremium check, every card counts as unlocked. With VipCheck.instance,
            // positions 0 and 1 are unlocked, and later positions are unlocked only for VIP
            // accounts.
            val isVipSubscribed = adapter.isPremium?.invoke(position) ?: true
            // A free unlock is offered only when the card is locked, incentive ads are open in the
            // loaded config and the incentive ad number is above 0. A locked card that fails
            // either check gets the member offer instead.
            val needGet =
                !isVipSubscribed && AdConfigManager.loadAdConfig().incentiveAd.isOpen && AdConfigManager.getIncentiveAdNumber() > 0
            val binding = vh.binding
            val view = binding.dialogueView as DialogueView
            view.setDialogueItemList(item.chatDetail)
            // Minimum height and layout height follow the same three cases: an unlocked card gets
            // 0 and WRAP_CONTENT, a free offer gets freeHeight, and anything else gets
            // memberHeight. For example, position 5 for a non-VIP with no ads left gets
            // memberHeight both ways.
            view.minimumHeight = when {
                isVipSubscribed -> 0
                needGet -> vh.freeHeight
                else -> vh.memberHeight
            }
            val layoutParams = view.layoutParams
            layoutParams.height = when {
                isVipSubscribed -> ViewGroup.LayoutParams.WRAP_CONTENT
                needGet -> vh.freeHeight
                else -> vh.memberHeight
            }
            // Reassigning layoutParams is what makes the new height take effect on a recycled
            // view.
            view.layoutParams = layoutParams
            // setupWith runs on every bind, so a recycled holder turns blur on or off to match the
            // current card. After this, memberGroup is hidden for unlocked cards and freeGroup is
            // shown only when needGet holds.
            with(binding.blurView as BlurView) {
                if (isVipSubscribed) {
                    setupWith(view).setBlurEnabled(false)
                } else {
                    setupWith(view).setBlurEnabled(true).setBlurRadius(10F)
                }
            }
            (binding.memberGroup as Group).isGone = isVipSubscribed
            (binding.freeGroup as Group).isGone = !needGet
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = android.view.LayoutInflater.from(parent.context).inflate(2131558584, parent, false)
        // missingId is moved forward before each lookup, so when a child is absent it still holds
        // that child's ID and the exception names it.
        var missingId = 2131362022
        val blurView = ViewBindings.findChildViewById<BlurView>(view, 2131362022)
        if (blurView != null) {
            missingId = 2131362400
            val dialogueView = ViewBindings.findChildViewById<DialogueView>(view, 2131362400)
            if (dialogueView != null) {
                missingId = 2131362588
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362588)
                if (firstTextView != null) {
                    missingId = 2131362589
                    val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362589)
                    if (secondTextView != null) {
                        missingId = 2131362590
                        val firstGroup = ViewBindings.findChildViewById<Group>(view, 2131362590)
                        if (firstGroup != null) {
                            missingId = 2131362616
                            val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131362616)
                            if (thirdTextView != null) {
                                missingId = 2131363679
                                val secondGroup = ViewBindings.findChildViewById<Group>(view, 2131363679)
                                if (secondGroup != null) {
                                    missingId = 2131363680
                                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363680)
                                    if (imageView != null) {
                                        missingId = 2131364270
                                        val fourthTextView = ViewBindings.findChildViewById<TextView>(view, 2131364270)
                                        if (fourthTextView != null) {
                                            missingId = 2131364346
                                            val fifthTextView = ViewBindings.findChildViewById<TextView>(view, 2131364346)
                                            if (fifthTextView != null) {
                                                return DialogueViewHolder(
                                                    this,
                                                    DialogueBinding(
                                                        view as ConstraintLayout, blurView, dialogueView,
                                                        firstTextView, secondTextView, firstGroup, thirdTextView,
                                                        secondGroup, imageView, fourthTextView, fifthTextView
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed. The message carries the resource name of the first
        // missing view.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // The cast fails for any holder that is not a DialogueViewHolder. The base method then
        // handles payloads, and by default it falls through to the two-argument bind.
        val vh = holder as DialogueViewHolder
        super.onBindViewHolder(vh, position, payloads)
    }

    companion object {
        /**
         * A single diff callback instance is shared by every adapter.
         */
        private val DIFF_CALLBACK = DiffCallback()
    }
}
