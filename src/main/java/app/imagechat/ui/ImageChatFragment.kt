/*
 * The fragment inflates its binding and gives each button an ImageChatClickHandler with its own
 * action code. It also observes three view model LiveData values: one toggles the upload button,
 * one fills the answer text and one toggles the copy button, so the handler's conditions match
 * what the user can see.
 */
package app.imagechat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.context.AnalysisSuccessState
import app.databinding.ImageChatBinding

class ImageChatFragment : BaseImageFragment<ImageChatBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ImageChatBinding {
        return ImageChatBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These codes must match the branches of ImageChatClickHandler.onClick; a code with no
        // branch of its own falls to send.
        binding.copyButton.setOnClickListener(ImageChatClickHandler(this, 0))

        binding.uploadButton.setOnClickListener(ImageChatClickHandler(this, 1))

        binding.backButton.setOnClickListener(ImageChatClickHandler(this, 2))

        binding.memberButton.setOnClickListener(ImageChatClickHandler(this, 3))

        // Code 4 has no branch of its own in the handler and reaches its else branch, which
        // submits.
        binding.inputBar.sendButton.setOnClickListener(ImageChatClickHandler(this, 4))

        // Every layout change posts a scroll to the bottom, so growing content stays in view;
        // posting runs the scroll after the current layout pass.
        binding.scrollView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            binding.backButton.post { binding.scrollView.fullScroll(ScrollView.FOCUS_DOWN) }
        }

        // The upload button is hidden while an image is pending and shown again when the URI
        // becomes null.
        vm.pendingImageUri.observe(viewLifecycleOwner) { uri ->
            binding.uploadButton.visibility = if (uri != null) View.GONE else View.VISIBLE
        }
        vm.chatHistory.observe(viewLifecycleOwner) { history ->
            if (!history.isNullOrEmpty()) {
                // An empty or null history leaves the previous text in place instead of clearing
                // it.
                binding.answerText.text = history[0].reply
            }
        }

        vm.resultState.observe(viewLifecycleOwner) { state ->
            binding.copyButton.visibility = if (state is AnalysisSuccessState) View.VISIBLE else View.GONE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
