/*
 * Base for view-binding dialogs: each subclass inflates its binding, and the base holds it from
 * onCreateView to onDestroyView, clips the root to its background outline, dims the window behind
 * it at start, and resets the shared activity-scoped dialog state to NONE after every dismissal.
 */
package app.character.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import androidx.fragment.app.activityViewModels
import androidx.viewbinding.ViewBinding
import app.chat.listener.ChatViewModel
import app.chat.listener.DialogState
import dialog.BaseDialogFragment

/**
 * inflateBinding returns a plain ViewBinding; binding hands it back as T, the subclass's own type.
 */
abstract class BaseBindingDialog<T : ViewBinding> : BaseDialogFragment() {
    
    private var _binding: ViewBinding? = null
    @Suppress("UNCHECKED_CAST")
    val binding: T get() = _binding!! as T
    
    val viewModel: ChatViewModel by activityViewModels()
    
    abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflateBinding(inflater, container)
        
        (binding.root as ViewGroup).apply {
            outlineProvider = ViewOutlineProvider.BACKGROUND
            clipChildren = true
            clipToOutline = true
        }

        return binding.root
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.setDialog(DialogState.NONE)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.attributes?.dimAmount = 0.3f
    }
}
