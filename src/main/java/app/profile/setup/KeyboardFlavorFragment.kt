package app.profile.setup

import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.character.customize.CharacterItemDecoration
import androidx.viewbinding.ViewBindings
import app.base.BaseBindingFragment
import app.callbacks.UiCallback
import app.callbacks.ChatActionHandler
import app.character.ui2.FlavorAdapter
import com.lanvovio.chat.characters.model.CharacterDetail
import app.chat.listener.FunctionObserver
import app.databinding.ChatResultBinding
import app.databinding.FlavorIncludeBinding
import character.guide.CharacterSettingViewModel
import character.guide.FlavorTouchListener
import character.guide.loadCharacters
import character.guide.TapToClickListener
import lorderen.CoroutineLauncher
import java.lang.ref.WeakReference

/**
 * Shows keyboard flavors in a horizontal staggered grid; more items are appended
 * when the end of the list is reached.
 */
class KeyboardFlavorFragment : BaseBindingFragment<ChatResultBinding>() {

    // Activity-scoped ViewModel
    val viewModel: CharacterSettingViewModel by createViewModelLazy(
        CharacterSettingViewModel::class,
        { requireActivity().viewModelStore },
        { requireActivity().defaultViewModelCreationExtras },
        { requireActivity().defaultViewModelProviderFactory }
    )

    // Items appended when the end of the list is reached
    var items: List<CharacterDetail> = ArrayList()

    // Handler for managing delayed actions
    val handler = DelayedActionHandler(WeakReference(this), 0)

    val dataList: ArrayList<Int> = arrayListOf()

    // Flag indicating whether it's the first load
    var firstLoad = true

    // Adapter for the RecyclerView
    val adapter = FlavorAdapter()

    // Layout manager for the RecyclerView
    val layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.HORIZONTAL)

    // Whether scroll events are handled
    var scrollEnabled = true

    // Custom scroll listener for handling load more
    val loadMoreListener = LoadMoreScrollListener(this)

    // Flag indicating if a load is pending
    var pendingLoad = false

    /**
     * Inflates the layout and looks up each required child in a fixed order. The first missing one
     * aborts inflation.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ChatResultBinding {
        val view = inflater.inflate(2131558497, container, false)
        // Id of the view being looked up, reported if it is missing
        var id = 2131362444
        val includeView = ViewBindings.findChildViewById<View>(view, 2131362444)
        if (includeView != null) {
            // Binding the include view only verifies its own children. The resulting binding is
            // not stored.
            FlavorIncludeBinding.bind(includeView)
            id = 2131362445
            val layout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362445)
            if (layout != null) {
                id = 2131362557
                // This text view must be present, though it is not passed to ChatResultBinding.
                if (ViewBindings.findChildViewById<TextView>(view, 2131362557) != null) {
                    id = 2131362559
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362559)
                    if (recyclerView != null) {
                        id = 2131362560
                        // Required to exist, but not kept in the binding.
                        if (ViewBindings.findChildViewById<TextView>(view, 2131362560) != null) {
                            id = 2131363538
                            val textView = ViewBindings.findChildViewById<TextView>(view, 2131363538)
                            if (textView != null) {
                                id = 2131363696
                                val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131363696)
                                if (imageView != null) {
                                    id = 2131363931
                                    val textView2 = ViewBindings.findChildViewById<TextView>(view, 2131363931)
                                    if (textView2 != null) {
                                        // The root must be a ConstraintLayout or this cast throws.
                                        return ChatResultBinding(
                                            view as ConstraintLayout,
                                            layout,
                                            recyclerView,
                                            textView,
                                            imageView,
                                            textView2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        // The message carries the resource name of the view that was being looked up when the
        // chain stopped.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Remove the scroll listener and pending messages
        binding.recyclerView.removeOnScrollListener(loadMoreListener)
        // A null token drops every queued message and callback, so a delayed load cannot fire
        // while paused. The scroll listener removed above is re-added in onResume, so it is
        // registered at most once.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()

        // Reset adapter and state if data has been loaded
        if (viewModel.loaded) {
            // After a completed load, the next scroll is treated as a first load again, with no
            // pending load and an empty list.
            firstLoad = true
            pendingLoad = false
            // Scroll events are ignored by LoadMoreScrollListener while this is false.
            scrollEnabled = false
            // The whole list is cleared at once, so a full notifyDataSetChanged is used.
            adapter.details.clear()
            adapter.notifyDataSetChanged()
            // Generation cannot start again until new selections are made.
            binding.generateButton.isEnabled = false
        }

        // Initiate loading of characters
        CoroutineLauncher.launch(viewModel.viewModelScope, null, null, { viewModel.loadCharacters() }, 3)

        // Handle pending load if necessary
        if (pendingLoad && !viewModel.loaded) {
            // A zero delay still queues the message, so the pending load runs on a later pass of
            // the main loop, not inside onResume.
            val msg = handler.obtainMessage(1)
            handler.sendMessageDelayed(msg, 0)
        }

        // Add scroll listener to enable load more functionality
        binding.recyclerView.addOnScrollListener(loadMoreListener)
    }

    /**
     * The layout manager and adapter are set before observers and listeners that may touch the
     * list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disabled initially
        binding.generateButton.isEnabled = false

        // Set layout manager for RecyclerView
        binding.recyclerView.layoutManager = layoutManager
        // Assign adapter to RecyclerView
        binding.recyclerView.adapter = adapter

        // Add item decoration
        binding.recyclerView.addItemDecoration(CharacterItemDecoration(requireContext()))

        // Observe character data from the ViewModel
        viewModel.characters.observe(viewLifecycleOwner, FunctionObserver(9, UiCallback(this@KeyboardFlavorFragment, 13)))

        // Set item click listener for RecyclerView adapter
        adapter.onItemClick = ChatActionHandler(this@KeyboardFlavorFragment, 2)

        // Route touches on items through a gesture detector
        binding.recyclerView.addOnItemTouchListener(
            FlavorTouchListener().also {
                it.gestureDetector = GestureDetector(requireContext(), TapToClickListener(binding.recyclerView))
            }
        )

        // The three click targets share one listener class and are told apart by types 0, 1 and 2.
        binding.generateButton.setOnClickListener(CharacterSetupClickListener(this@KeyboardFlavorFragment, 0))

        binding.generateTextView.setOnClickListener(CharacterSetupClickListener(this@KeyboardFlavorFragment, 1))

        binding.generateTextViewText.setOnClickListener(CharacterSetupClickListener(this@KeyboardFlavorFragment, 2))
    }
}
