/*
 * Hosts a vertical list of themes. onCreateView builds the binding by hand. onViewCreated
 * registers the network callback, creates the adapter with a fixed item size and a selection
 * handler, and starts a coroutine that loads themes into a second handler. onDestroyView
 * unregisters the callback that onViewCreated registered.
 */
package app.chat.ui

import com.talrovan.input.R
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.ThemeListAdapter
import app.base.BaseFragment
import app.callbacks.NetworkStateCallback
import app.context.AppContext
import app.databinding.HomeCourseBinding
import app.dialog.LoadingDialog
import app.loader.ThemeListLoader
import app.network.NetworkUtils
import com.lanvovio.ime.ui.theme.model.HomeTheme
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch

class HomeThemeFragment : BaseFragment() {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    /**
     * These lazy sizes call requireContext, so they must first be read while the fragment is
     * attached; onViewCreated is the first reader shown.
     */
    val padding by lazy { requireContext().resources.getDimensionPixelSize(R.dimen.dp_12) }
    /**
     * Scaled by 1.4 and truncated: a dimension of 63 px gives 88.2, stored as 88; the same scaling
     * turns 80 px into a height of 112.
     */
    val itemWidth by lazy {
        (requireContext().resources.getDimensionPixelSize(R.dimen.dp_63) * 1.4).toInt()
    }
    val itemHeight by lazy {
        (requireContext().resources.getDimensionPixelSize(R.dimen.dp_80) * 1.4).toInt()
    }
    /**
     * Starts with a single built-in entry, so the list shows one item before the loader finishes.
     */
    var themes = mutableListOf(HomeTheme(name = "经典"))
    lateinit var themeAdapter: ThemeListAdapter
    lateinit var homeThemeFragmentBinding: HomeCourseBinding
    var themeRepository: LoadingDialog? = null
    val networkCallback = NetworkStateCallback(this, 5)
    var source = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Empty when no "source" argument was passed.
        source = arguments?.getString("source") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(requireContext()).inflate(2131558657, null, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131361999
        // Each required child is checked in order, and missingId is moved forward before each
        // lookup, so the exception names the first absent view.
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (imageView != null) {
            missingId = 2131364209
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131364209)
            if (recyclerView != null) {
                missingId = 2131364234
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364234) != null) {
                    // Reached only when all three children exist; the cast throws if the root is
                    // not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    homeThemeFragmentBinding = HomeCourseBinding(root, imageView, recyclerView, 1)
                    return root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on each view creation; onDestroyView unregisters the same callback object, so
        // each view has one matching unregister.
        NetworkUtils.registerCallback(networkCallback)
        homeThemeFragmentBinding.imageView.setOnClickListener(ClickActionListener(this, 1))
        themeAdapter = ThemeListAdapter(
            themes,
            Size(itemWidth, itemHeight),
            SkinThemeHandler(this, 0)
        )
        homeThemeFragmentBinding.recyclerView.apply {
            LinearLayoutManager(context).also { layoutManager = it }
            adapter = ConcatAdapter(themeAdapter)
            addItemDecoration(KeyCodeListener(this@HomeThemeFragment))
        }
        // Launched in the fragment's lifecycleScope, so loading is cancelled when the fragment is
        // destroyed, not when only its view is.
        val onThemesLoaded = SkinThemeHandler(this, 1)
        lifecycleScope.launch(block = ThemeListLoader(onThemesLoaded))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reuse the cached ConnectivityManager, or look it up and cache it
        var manager: ConnectivityManager? = NetworkUtils.connectivityManagerRef?.get()
        if (manager == null) {
            manager = AppContext.get().getSystemService("connectivity") as ConnectivityManager
            NetworkUtils.connectivityManagerRef = WeakReference(manager)
        }
        manager.unregisterNetworkCallback(networkCallback)
    }

}
