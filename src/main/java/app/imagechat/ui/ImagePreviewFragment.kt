/*
 * Tool screen for the current chat item's image. createBinding inflates the layout and builds
 * ToolsBinding by hand. onViewCreated sets the title from the item type, wires the tone and reply
 * lists to their adapters, attaches one click listener class to five views, and observes four
 * view-model values. The adapters belong to the fragment rather than to a view, so onDestroyView
 * unhooks them from the lists. The ChatLambda and ImagePreviewClickListener instances differ only
 * by the int passed with this fragment.
 */
package app.imagechat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chat.listener.FunctionObserver
import app.databinding.CategoryTitleBinding
import app.databinding.ToolsBinding
import com.airbnb.lottie.LottieAnimationView
import ui.chat.ReplyAdapter
import ui.chat.ToneAdapter

class ImagePreviewFragment : BaseImageFragment<ToolsBinding>() {

    companion object {
        const val NO_ARG_FLAG2 = 0
    }

    /**
     * The non-null assertion throws if the binding is null, so use this only while the view
     * exists; onDestroyView reads the nullable binding instead.
     */
    val toolsBinding: ToolsBinding get() = super.binding!!

    /**
     * These adapters are created once per fragment and kept across view recreation. Each new view
     * reattaches them in onViewCreated.
     */
    val replyAdapter = ReplyAdapter(
        ChatLambda(this, 3)
    )
    val toneAdapter = ToneAdapter(
        ChatLambda(this, 4)
    )

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolsBinding {
        // attachToRoot is false: the container only supplies layout params, and the fragment
        // manager adds the returned root.
        val view = inflater.inflate(2131558670, container, false)

        // Every listed child must exist, otherwise the layout is reported by its resource name
        fun <V : View> required(id: Int): V =
            ViewBindings.findChildViewById<V>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imageButton = required<ImageView>(2131361999)
        val headerView = required<View>(2131362023)
        val imageGroup = required<Group>(2131362025)
        val imageFrame = required<View>(2131362027)
        // Views that are checked only for presence are not stored. A missing one still throws, so
        // the layout and this list must stay in step.
        required<Space>(2131362088)
        val dividerView = required<View>(2131362302)
        val changeImageButton = required<View>(2131362597)
        required<ImageView>(2131362598)
        required<TextView>(2131362599)
        val previewImage = required<ImageView>(2131362699)
        val loadingAnimation = required<LottieAnimationView>(2131363524)
        val loadingText = required<TextView>(2131363529)
        val generateButton = required<View>(2131363533)
        val loadingGroup = required<Group>(2131363534)
        required<ImageView>(2131363535)
        required<TextView>(2131363536)
        val categoryTitle = CategoryTitleBinding.bind(required<View>(2131363710))
        val replyList = required<RecyclerView>(2131363924)
        val titleText = required<TextView>(2131364231)
        val toneList = required<RecyclerView>(2131364242)
        val uploadButton = required<View>(2131364402)
        required<ImageView>(2131364403)
        required<TextView>(2131364404)

        // The root is cast to ConstraintLayout, and the arguments go in constructor order.
        // Reordering them would silently swap views of the same type.
        return ToolsBinding(
            view as ConstraintLayout,
            imageButton, headerView, imageGroup, imageFrame, dividerView,
            changeImageButton, previewImage, loadingAnimation, loadingText, generateButton,
            loadingGroup, categoryTitle, replyList, titleText, toneList,
            uploadButton
        )
    }

    override fun onViewCreated(view: View, args: Bundle?) {
        super.onViewCreated(view, args)

        // Title depends on the kind of the current chat item
        toolsBinding.titleText.setText(
            when (vm.currentChatItem.type.ordinal) {
                0 -> 2131952145
                1 -> 2131952143
                2 -> 2131952144
                else -> throw NoWhenBranchMatchedException()
            }
        )

        toolsBinding.toneList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = toneAdapter
            addItemDecoration(SpacingDecoration(this))
        }
        toolsBinding.replyList.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = replyAdapter
            addItemDecoration(ImageChatSpacingDecoration(this, this@ImagePreviewFragment))
        }
        // Each view gets its own listener instance, told apart by the int 0 to 4.
        toolsBinding.uploadButton.setOnClickListener(ImagePreviewClickListener(this, 0))
        toolsBinding.changeImageButton.setOnClickListener(ImagePreviewClickListener(this, 1))
        toolsBinding.imageButton.setOnClickListener(ImagePreviewClickListener(this, 2))
        toolsBinding.generateButton.setOnClickListener(ImagePreviewClickListener(this, 3))
        (toolsBinding.categoryTitle.actionButton as TextView).setOnClickListener(ImagePreviewClickListener(this, 4))
        // The observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed and re-added once per new view without piling up.
        vm.pendingImageUri.observe(viewLifecycleOwner,
            FunctionObserver(17, ChatLambda(this, 0)))
        vm.chatHistory.observe(viewLifecycleOwner,
            FunctionObserver(17, ReplyListObserver(this)))
        vm.selectedFilter.observe(viewLifecycleOwner,
            FunctionObserver(17, ChatLambda(this, 1)))
        vm.resultState.observe(viewLifecycleOwner, FunctionObserver(17, ChatLambda(this, 2)))
    }

    override fun onDestroyView() {
        // Detach the fragment-lived adapters so they do not hold the old view hierarchy.
        binding?.let {
            it.toneList.adapter = null
            it.replyList.adapter = null
        }
        super.onDestroyView()
    }
}
