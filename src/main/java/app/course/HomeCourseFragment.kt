/*
 * Shows the home courses in a RecyclerView. The list starts as three blank HomeCourse
 * placeholders, which are replaced when MaterialPreloader delivers materials through a
 * KIND_MATERIAL CourseClickHandler. The adapter is given a KIND_COURSE handler, which tracks a
 * play event and opens the player when invoked. A network callback is registered when the view is
 * created and unregistered when it is destroyed. source, read in onCreate, travels with the play
 * event.
 */
package app.course

import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseFragment
import app.callbacks.DispatchLambda
import app.callbacks.NetworkStateCallback
import app.context.AppContext
import lorderen.CoroutineLauncher
import app.course.adapter.CourseAdapter
import app.course.flow.MaterialPreloader
import app.databinding.HomeCourseBinding
import app.network.NetworkUtils
import com.talrovan.input.R
import com.talrovan.input.course.model.HomeCourse
import java.lang.ref.WeakReference

class HomeCourseFragment : BaseFragment() {

    lateinit var homeCourseFragmentBinding: HomeCourseBinding

    var courseAdapter: CourseAdapter? = null
    /**
     * The three blank items fill the list until a preload replaces the whole list.
     * CourseClickHandler swaps in the new list and notifies the adapter.
     */
    var courses: List<HomeCourse> = mutableListOf(
        HomeCourse(),
        HomeCourse(),
        HomeCourse()
    )
    val homeCourseLoader by lazy(DispatchLambda(this, 13))
    val networkCallback = NetworkStateCallback(this, 3)

    var source: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key or a null value falls back to the same fixed label through getString's
        // default, and null arguments fall back through the elvis operator.
        source = arguments?.getString("source", "页面") ?: "页面"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // With a null parent, the root's XML layout params are not resolved against container.
        val view = LayoutInflater.from(requireContext()).inflate(2131558645, null, false)
        // Bind the layout's views by id; the id of the first missing view is reported
        var id = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            id = 2131362311
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362311)
            if (recyclerView != null) {
                id = 2131364234
                // This view is only checked for presence; it is not passed to the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131364234) != null) {
                    val binding = HomeCourseBinding(view as ConstraintLayout, backButton, recyclerView, 0)
                    homeCourseFragmentBinding = binding
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration here pairs with unregistration in onDestroyView. The same networkCallback
        // object is reused each time the view is re-created.
        NetworkUtils.registerCallback(networkCallback)
        homeCourseFragmentBinding.backButton.setOnClickListener(
            androidx.navigation.BPB(
                this,
                24
            )
        )
        // The item size comes from dimen resources. getDimensionPixelOffset truncates them to
        // whole pixels.
        courseAdapter =
            CourseAdapter(
                courses,
                Size(
                    resources.getDimensionPixelOffset(R.dimen.course_item_width),
                    resources.getDimensionPixelOffset(R.dimen.course_item_height)
                ),
                CourseClickHandler(this, CourseClickHandler.KIND_COURSE)
            )
        with(homeCourseFragmentBinding.recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = courseAdapter
            addItemDecoration(CourseItemDecoration(this@HomeCourseFragment))
        }
        val materialHandler = CourseClickHandler(this, CourseClickHandler.KIND_MATERIAL)
        // The preload is started after the adapter exists, so the material handler normally finds
        // an adapter to notify. The fragment's lifecycleScope is passed to the launcher.
        CoroutineLauncher.launch(
            lifecycleScope, null, null,
            { MaterialPreloader(materialHandler).preload() },
            3
        )
    }

    override fun onDestroyView() {
        // Reuse the cached ConnectivityManager, or fetch and cache it
        var manager = NetworkUtils.connectivityManagerRef?.get() as ConnectivityManager?
        if (manager == null) {
            manager = AppContext.get().getSystemService("connectivity") as ConnectivityManager
            NetworkUtils.connectivityManagerRef = WeakReference(manager)
        }
        // Unregistering before super.onDestroyView balances the registration made in
        // onViewCreated, so a re-created view registers the same callback again cleanly.
        manager.unregisterNetworkCallback(networkCallback)
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_SOURCE_INDEX = 0
    }
}
