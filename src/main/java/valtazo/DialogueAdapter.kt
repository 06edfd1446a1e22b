/*
 * Paging adapter that binds each loaded Dialogue into a row wrapped in a DialogueViewHolder, which
 * wires clicks and colors once. On each bind, the shouldHideItem check and the incentive-ad
 * settings in AdPrefs decide the row's height, whether the header is blurred, and whether the
 * member and ad groups show. Diffing goes through a shared DialogueDiffCallback that never matches
 * items, so submitted lists treat every row as new.
 */
package valtazo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ad.prefs.AdPrefs
import app.databinding.DialogueLayoutBinding
import viewutil.ViewInflater
import com.lanvovio.chat.speechscript.model.Dialogue
import com.lanvovio.chat.speechscript.ui.DialogueView
import eightbitlab.com.blurview.BlurView

/**
 * Holds the colors and callbacks that DialogueViewHolder reads at creation. shouldHideItem
 * receives the adapter position, and a null check counts as hidden. The two dispatchers are
 * reached through DialogueButtonAction.
 */
class DialogueAdapter(
    val memberBackgroundColor: Int,
    val maleBackgroundColor: Int,
    val femaleBackgroundColor: Int,
    val shouldHideItem: PremiumGateCheck?,
    val onDialogueTextClick: SearchResultCallback?,
    val onDialogueCopyClick: SearchResultCallback?,
    val onPrimaryAction: DialogueClickDispatcher?,
    val onSecondaryAction: DialogueClickDispatcher?
) : PagingDataAdapter<Dialogue, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        val DIFF_CALLBACK = DialogueDiffCallback()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as DialogueViewHolder
        // getItem gives null for a placeholder not yet loaded. Bind then returns early and leaves
        // the recycled row's previous content in place.
        val dialogue: Dialogue = holder.adapter.getItem(position) ?: return

        // 为 true 时完整显示条目，否则显示会员遮罩
        val hide = holder.adapter.shouldHideItem?.invoke(position) ?: true
        // 判断激励广告是否可用
        val openProductAndAdConfig =
            !hide && AdPrefs.getAdConfig().incentiveAd.isOpen && AdPrefs.getIncentiveAdNumber() > 0

        (holder.binding.headerView as DialogueView).run {
            setDialogueItemList(dialogue.chatDetail)
            // Hidden rows get no minimum height and WRAP_CONTENT, so the whole dialogue shows.
            // Other rows are fixed to expandedHeight when the ad is available and to
            // collapsedHeight otherwise, with minimumHeight and layout height set to the same
            // value. Example: hide false, ad open and 3 ads left gives expandedHeight.
            minimumHeight =
                if (hide) 0 else if (openProductAndAdConfig) holder.expandedHeight else holder.collapsedHeight
            // Reassigning layoutParams, not only mutating them, makes the view request a new
            // layout with the height.
            layoutParams = layoutParams.apply {
                height =
                    if (hide) ViewGroup.LayoutParams.WRAP_CONTENT else if (openProductAndAdConfig) holder.expandedHeight else holder.collapsedHeight
            }
        }

        // The BlurView is pointed at headerView with radius 10 only for rows that are not hidden,
        // the same rows whose member group is shown below.
        if (!hide) (holder.binding.containerView as BlurView).run {
            val targetView = holder.binding.headerView
            setupWith(targetView).setBlurRadius(10f)
        }
        // 判断是否显示会员组
        holder.binding.primaryView.isVisible = !hide
        // 判断是否显示广告组
        (holder.binding.extraContent as View).isVisible = openProductAndAdConfig
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Inflates the row layout against parent without attaching it, since RecyclerView attaches
        // the row itself.
        val view = ViewInflater.inflate(parent, 2131558581, parent, false)
        // 依次查找必需的子视图，缺失时按其 ID 抛出异常
        var missingId = 2131362020
        // The ten required children are looked up in turn, and missingId is advanced before each
        // lookup. The exception below therefore names the first ID not found, and lookups stop at
        // that failure.
        val blurView = ViewBindings.findChildViewById<BlurView>(view, 2131362020)
        if (blurView != null) {
            missingId = 2131362392
            val dialogueView = ViewBindings.findChildViewById<DialogueView>(view, 2131362392)
            if (dialogueView != null) {
                missingId = 2131362572
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362572)
                if (firstText != null) {
                    missingId = 2131362573
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362573)
                    if (secondText != null) {
                        missingId = 2131362574
                        val firstGroup = ViewBindings.findChildViewById<Group>(view, 2131362574)
                        if (firstGroup != null) {
                            missingId = 2131362600
                            val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131362600)
                            if (thirdText != null) {
                                missingId = 2131363579
                                val secondGroup = ViewBindings.findChildViewById<Group>(view, 2131363579)
                                if (secondGroup != null) {
                                    missingId = 2131363580
                                    val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363580)
                                    if (imageView != null) {
                                        missingId = 2131364163
                                        val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131364163)
                                        if (fourthText != null) {
                                            missingId = 2131364237
                                            val fifthText = ViewBindings.findChildViewById<TextView>(view, 2131364237)
                                            if (fifthText != null) {
                                                // The root must be a ConstraintLayout; another root
                                                // class throws ClassCastException here.
                                                val layout = view as ConstraintLayout
                                                return DialogueViewHolder(
                                                    this,
                                                    DialogueLayoutBinding(
                                                        layout, blurView, dialogueView, firstText, secondText,
                                                        firstGroup, thirdText, secondGroup, imageView, fourthText,
                                                        fifthText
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
        // Reached only when a lookup returned null. getResourceName turns missingId into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Delegates to the base class, whose default ignores payloads and calls the two-argument
     * onBindViewHolder. Every partial change request therefore becomes a full rebind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }
}
