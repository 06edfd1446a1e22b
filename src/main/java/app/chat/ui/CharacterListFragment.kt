/*
 * Shows a vertical list of phrase categories, with a loading layout that doubles as the offline
 * state. createBinding inflates the layout and binds three required child views in a fixed order,
 * throwing on the first one it cannot find. onViewCreated gives one adapter to the recycler view,
 * to a click dispatcher on the loading layout's button and to the category-click callback. It then
 * checks the network once: offline shows the loading layout, while online starts a category load
 * and hides that layout once the adapter holds items.
 */
package app.chat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import app.R
import app.base.BaseBindingFragment
import app.callbacks.FragmentCallback
import app.databinding.CategoryTitleBinding
import app.databinding.CharacterListBinding
import app.databinding.LoadingBinding
import app.network.NetworkUtils
import com.base.subscribe.helper.ClickDispatcher
import com.lanvovio.chat.recyclerview.TouchSensitiveRecyclerView
import kotlinx.coroutines.Dispatchers
import vip.ui.SpacingItemDecoration
import lorderen.CoroutineLauncher
import solvonor.PhrasesCategoryAdapter
import com.lanvovio.chat.commonphrases.model.PhrasesCategory

class CharacterListFragment : BaseBindingFragment<CharacterListBinding>() {
    var items: List<PhrasesCategory> = emptyList()

    companion object{
        const val INITIAL_POSITION = 0
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CharacterListBinding {
        // The layout is inflated unattached, and its root is cast to ConstraintLayout below, so
        // the layout's root element must be a ConstraintLayout or a ClassCastException follows.
        val root = inflater.inflate(R.layout.character_list, container, false)
        // Bind the required child views; the first missing one is reported
        var missingId = R.id.loading
        val loadingView = ViewBindings.findChildViewById<View>(root, R.id.loading)
        if (loadingView != null) {
            val layoutId = LoadingBinding.bind(loadingView)
            val titleView = ViewBindings.findChildViewById<View>(root, R.id.character_title)
            if (titleView != null) {
                val title = CategoryTitleBinding.bind(titleView)
                // The list is looked up under R.id.bottom_sheet_indicator and becomes
                // binding.recyclerView, so a missing-view error for the list names that ID.
                val recyclerView = ViewBindings.findChildViewById<TouchSensitiveRecyclerView>(root, R.id.bottom_sheet_indicator)
                if (recyclerView != null) {
                    return CharacterListBinding(
                        root as ConstraintLayout,
                        layoutId,title, recyclerView
                    )
                }
                missingId = R.id.bottom_sheet_indicator
            } else {
                missingId = R.id.character_title
            }
        }
        // Reached if any lookup fails. missingId starts at R.id.loading, so a missing loading view
        // is reported without a later assignment.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = PhrasesCategoryAdapter()
        // The loading layout's button view must be a TextView for this cast to succeed.
        val reload = binding.loadingLayout.button as TextView
        reload.setOnClickListener(
            ClickDispatcher(
                15,
                this,
                adapter
            )
        )

        //add adapter && layout manager
        val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        // This is the same instance as adapter, so the recycler view, the click dispatcher and the
        // category callback all work on one adapter.
        val shortChatAdapter = adapter

        adapter.onCategoryClick = FragmentCallback(this, 23)
        val spacing = resources.getDimensionPixelSize(R.dimen.character_list_item_spacing)
        val halfSpacing = resources.getDimensionPixelSize(R.dimen.character_list_item_spacing_half)
        // Item spacing takes both the full and the half dimension from resources.
        val decoration = SpacingItemDecoration(spacing, halfSpacing)

        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = shortChatAdapter
        binding.recyclerView.addItemDecoration(decoration)

        // Connectivity is read only here, at view creation. Offline, no load starts and the list
        // stays empty.
        if(!NetworkUtils.hasInternetConnection()){
            val layoutId = binding.loadingLayout
            layoutId.root.visibility = View.VISIBLE
        }else {
            // The coroutine runs on the main dispatcher, so binding can be touched right after
            // loadCategories returns in the same coroutine.
            CoroutineLauncher.launch(lifecycleScope, Dispatchers.Main) {
                loadCategories(this@CharacterListFragment, adapter)
                // The loading layout is hidden only after at least one item arrives. items
                // starts empty, so without data the loading layout keeps its current visibility.
                if (adapter.itemCount > 0) {
                    val layoutId = binding.loadingLayout
                    layoutId.root.visibility = View.GONE
                }
            }
        }
    }
}
