package app.imagechat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

/**
 * Base of the image chat's result pages: holds the page's binding while its view exists and the
 * image chat view model shared by the activity's pages.
 */
abstract class ViewBindingFragment<T : ViewBinding> : Fragment() {
    var binding: T? = null

    // Scoped to the activity, so the image chat's pages share one view model.
    val viewModel: ImageChatViewModel by lazy { ViewModelProvider(requireActivity())[ImageChatViewModel::class.java] }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val created = createBinding(inflater, container) as T
        binding = created
        return created.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
