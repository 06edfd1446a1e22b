/*
 * Builds a summary screen from the shared viewModel: a heading chosen from the current chat item's
 * mode, a horizontal list fed by tagAdapter, a vertical list fed by itemAdapter, five click
 * listeners and four LiveData observers. The adapters live in fields and are attached in
 * onViewCreated, then detached in onDestroyView. The observers are tied to viewLifecycleOwner, so
 * they stop when the view is destroyed.
 */
package app.imagechat

import adapters.ItemAdapter
import adapters.TagAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.RecyclerBinding
import observers.LiveDataObserver

class OrderSummaryFragment : ViewBindingFragment<RecyclerBinding>() {

    /**
     * Both adapters are created once per fragment instance, not once per view. They keep their
     * data across view recreation and are reattached to each new view's lists.
     */
    private val itemAdapter = ItemAdapter(OrderSummaryAction(this, 3))
    private val tagAdapter = TagAdapter(OrderSummaryAction(this, 4))

    companion object {
        const val position = 0

        // Throws a NullPointerException whenever binding is null, so call it only while the view
        // exists.
        inline fun OrderSummaryFragment.requireBinding(): RecyclerBinding = binding!!
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        RecyclerBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        binding?.let {
            // Runs before super.onDestroyView, so the field-held adapters are detached from this
            // view's lists before the view goes away.
            it.formatList.adapter = null
            it.resultList.adapter = null
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().findOrderTxt.apply {
            // `when` is used as an expression over all three modes, so adding a ChatMode value
            // stops compilation until a string is mapped here.
            when (viewModel.currentChatItem.mode) {
                ChatGPTPayload.ChatMode.Remove -> R.string.remove_background
                ChatGPTPayload.ChatMode.Vector -> R.string.image_to_vector
                ChatGPTPayload.ChatMode.Reply  -> R.string.auto_reply
            }.let { setText(it) }
        }

        requireBinding().formatList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = tagAdapter
            addItemDecoration(SpacingDecoration(this))
        }

        requireBinding().resultList.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = itemAdapter
            // Both decorations receive the RecyclerView itself, and this one also receives the
            // fragment.
            addItemDecoration(DividerDecoration(this, this@OrderSummaryFragment))
        }

        with(requireBinding()) {
            cancelOrderBtn.setOnClickListener(ActionClickListener(this@OrderSummaryFragment, 0))
            previewBtn.setOnClickListener(ActionClickListener(this@OrderSummaryFragment, 1))
            downloadBtn.setOnClickListener(ActionClickListener(this@OrderSummaryFragment, 2))
            regenerateBtn.setOnClickListener(ActionClickListener(this@OrderSummaryFragment, 3))
            findTipTxt.labelView.setOnClickListener(ActionClickListener(this@OrderSummaryFragment, 4))
        }

        val model = viewModel
        // Because the owner is viewLifecycleOwner, these observers are removed with the view and
        // added again on the next onViewCreated. A recreated view never stacks duplicate
        // observers.
        model.selectedImageUri.observe(viewLifecycleOwner, LiveDataObserver(16, OrderSummaryAction(this, 0)))
        model.replies.observe(viewLifecycleOwner, LiveDataObserver(16, OrderRepliesAction(this)))
        model.chatTypeFilter.observe(viewLifecycleOwner, LiveDataObserver(16, OrderSummaryAction(this, 1)))
        model.resultState.observe(viewLifecycleOwner, LiveDataObserver(16, OrderSummaryAction(this, 2)))
    }
}
