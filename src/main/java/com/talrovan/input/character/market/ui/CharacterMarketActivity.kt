/*
 * Character market screen with a flexbox list of categories above a detail list that is either a
 * vertical ranking list or a grid, depending on whether the view model reports the hot category as
 * selected. The overrides give the base class this screen's binding, spacing, span count and list
 * updates. submitList keeps the current adapter when its type fits the mode and otherwise rebuilds
 * adapter and layout manager through setupCategoryAdapter. Category list changes are diffed into
 * the category adapter, and load states toggle the detail list's visibility, raise a toast on
 * ERROR and set whether the app bar spacer scrolls.
 */
package com.talrovan.input.character.market.ui

import app.character.list.CategoryDiffCallback
import app.character.list.CharacterAdapterBase
import app.character.list.CategoryAdapter as CharacterCategoryAdapter
import app.character.list.CharacterListAdapter
import app.character.list.RankAdapter
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import callbacks.CharacterCallback
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import app.databinding.CategoryTitleBinding
import databinding.CharacterMarketActivityBinding
import app.databinding.LoadingBinding
import app.character.market.CharacterItemClickReference
import app.character.market.CharacterMarketViewModel
import app.character.market.CharacterMarketBaseActivity
import app.character.market.MarketClickListener
import app.session.UserSession
import app.context.LoadState2 as LoadState

class CharacterMarketActivity : CharacterMarketBaseActivity() {

    /**
     * Lazily obtained through viewModels() and scoped to this activity; every mode check below
     * goes through it via getViewModel().
     */
    private val marketViewModel: CharacterMarketViewModel by viewModels()

    override fun getViewModel(): CharacterMarketViewModel = marketViewModel

    override fun createBinding(): ViewBinding {
        val rootView = layoutInflater.inflate(2131558490, null, false)
        // Id of the required child that is checked last, reported if it is missing
        var missingId = 2131361958
        // The lookups are nested and missingId moves to each id before its check, so the throw
        // names the first absent child. Some children are only tested for presence, and the empty,
        // loading and network error views are bound only as part of that check; the returned
        // binding keeps just six child views.
        if (ViewBindings.findChildViewById<AppBarLayout>(rootView, 2131361958) != null) {
            missingId = 2131361999
            val backButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131361999)
            if (backButton != null) {
                missingId = 2131362080
                val categoryList = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362080)
                if (categoryList != null) {
                    missingId = 2131362302
                    if (ViewBindings.findChildViewById<CoordinatorLayout>(rootView, 2131362302) != null) {
                        missingId = 2131362349
                        val bannerView =
                            ViewBindings.findChildViewById<CustomizedCharacterBannerView>(rootView, 2131362349)
                        if (bannerView != null) {
                            missingId = 2131362382
                            val detailList = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362382)
                            if (detailList != null) {
                                missingId = 2131362441
                                val emptyView = ViewBindings.findChildViewById<View>(rootView, 2131362441)
                                if (emptyView != null) {
                                    LoadingBinding.bindEmpty(emptyView)
                                    missingId = 2131363516
                                    val loadingView = ViewBindings.findChildViewById<View>(rootView, 2131363516)
                                    if (loadingView != null) {
                                        LoadingBinding.bindLoading(loadingView)
                                        missingId = 2131363689
                                        val networkErrorView =
                                            ViewBindings.findChildViewById<View>(rootView, 2131363689)
                                        if (networkErrorView != null) {
                                            CategoryTitleBinding.bind(networkErrorView)
                                            missingId = 2131363731
                                            val guideView = ViewBindings.findChildViewById<View>(rootView, 2131363731)
                                            if (guideView != null) {
                                                missingId = 2131364231
                                                if (ViewBindings.findChildViewById<TextView>(rootView, 2131364231) != null) {
                                                    missingId = 2131364257
                                                    val appBarSpace =
                                                        ViewBindings.findChildViewById<Space>(rootView, 2131364257)
                                                    if (appBarSpace != null) {
                                                        // Casting the root to ConstraintLayout throws
                                                        // ClassCastException if the layout's root is another
                                                        // type.
                                                        return CharacterMarketActivityBinding(
                                                            rootView as ConstraintLayout,
                                                            backButton,
                                                            categoryList,
                                                            bannerView,
                                                            detailList,
                                                            guideView,
                                                            appBarSpace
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
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * Hot mode and other modes read different dimensions; getDimensionPixelOffset converts to
     * pixels and truncates to an int.
     */
    override fun getItemSpacing(): Int = if (getViewModel().isHotCategorySelected()) {
        resources.getDimensionPixelOffset(2131166442)
    } else {
        resources.getDimensionPixelOffset(2131165566)
    }

    override fun getColumnCount(): Int = if (getViewModel().isHotCategorySelected()) {
        resources.getDimensionPixelOffset(2131166464)
    } else {
        resources.getDimensionPixelOffset(2131166597)
    }

    /**
     * Casts binding each time, so binding must be the CharacterMarketActivityBinding built by
     * createBinding.
     */
    override fun getRecyclerView(): RecyclerView = (binding as CharacterMarketActivityBinding).detailList

    override fun getItemPadding(): Int = if (getViewModel().isHotCategorySelected()) {
        resources.getDimensionPixelOffset(2131166010)
    } else {
        resources.getDimensionPixelOffset(2131166597)
    }

    /**
     * Hot mode shows one item per row and other modes two; setupCategoryAdapter passes this value
     * to GridLayoutManager for the grid.
     */
    override fun getSpanCount(): Int = if (getViewModel().isHotCategorySelected()) 1 else 2

    /**
     * The adapter is reused only when its type fits the mode: RankAdapter for hot,
     * CharacterListAdapter otherwise. For example, switching from hot to another category finds a
     * RankAdapter while CharacterListAdapter is needed, so setupCategoryAdapter(list, false)
     * replaces both layout manager and adapter.
     */
    override fun submitList(list: List<CharacterDetail>) {
        val recyclerView = (binding as CharacterMarketActivityBinding).detailList
        val adapter = recyclerView.adapter
        if (getViewModel().isHotCategorySelected()) {
            if (adapter is RankAdapter) {
                // Decorations are invalidated after new data so item spacing is recomputed for the
                // new items.
                adapter.replaceDetails(list)
                (binding as CharacterMarketActivityBinding).detailList.invalidateItemDecorations()
            } else {
                setupCategoryAdapter(list, true)
            }
        } else {
            if (adapter is CharacterListAdapter) {
                adapter.replaceDetails(list)
                (binding as CharacterMarketActivityBinding).detailList.invalidateItemDecorations()
            } else {
                setupCategoryAdapter(list, false)
            }
        }
    }

    /**
     * A category equal to the adapter's selected or hovered category is found with indexOf; any
     * other is matched by id. A null category gives -1, and so does an id that indexOfFirst does
     * not find.
     */
    override fun onCategorySelected(category: CharacterCategory?) {
        val categoryAdapter = (binding as CharacterMarketActivityBinding).categoryList.adapter as CharacterCategoryAdapter
        val index = if (category == null) {
            -1
        } else {
            if (category == categoryAdapter.selectedCategory || category == categoryAdapter.hoveredCategory) {
                categoryAdapter.categories.indexOf(category)
            } else {
                categoryAdapter.categories.indexOfFirst {
                    it.id == category.id
                }
            }
        }
        // The old index is kept before the assignment so both rows are redrawn: moving from index
        // 2 to index 5 notifies 2 and then 5. If the index is unchanged, nothing is notified.
        val selectedIndex = categoryAdapter.selectedIndex
        if (index != selectedIndex) {
            categoryAdapter.selectedIndex = index
            categoryAdapter.notifyItemChanged(selectedIndex)
            categoryAdapter.notifyItemChanged(categoryAdapter.selectedIndex)
        }
    }

    /**
     * calculateDiff runs while adapter.categories still holds the old items, and the list is
     * replaced in place before dispatchUpdatesTo, so the adapter's data already matches the change
     * notifications it receives.
     */
    override fun onItemsChanged(list: List<CharacterCategory>) {
        super.onItemsChanged(list)
        val adapter = (binding as CharacterMarketActivityBinding).categoryList.adapter as CharacterCategoryAdapter
        val diffResult = DiffUtil.calculateDiff(CategoryDiffCallback(adapter, list))
        val categories = adapter.categories
        categories.clear()
        categories.addAll(list)
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * The three click listeners are the same class, told apart by tags 0 to 2. The category
     * adapter starts with the view model's hot and new categories as selectedCategory and
     * hoveredCategory, the values onCategorySelected compares against.
     */
    override fun initView() {
        super.initView()
        (binding as CharacterMarketActivityBinding).backButton.setOnClickListener(MarketClickListener(this, 0))
        (binding as CharacterMarketActivityBinding).bannerView.setOnClickListener(MarketClickListener(this, 1))
        (binding as CharacterMarketActivityBinding).guideView.setOnClickListener(MarketClickListener(this, 2))
        (binding as CharacterMarketActivityBinding).categoryList.apply {
            itemAnimator = null
            // FlexboxLayoutManager wraps the category items onto further rows when one row runs
            // out of width.
            layoutManager = FlexboxLayoutManager(this@CharacterMarketActivity)
            adapter = CharacterCategoryAdapter(CharacterCallback(this@CharacterMarketActivity, 11)).apply {
                selectedCategory = getViewModel().hotCategory
                hoveredCategory = getViewModel().newCategory
            }
        }
    }

    /**
     * The base class handles the state first; the detail list is then hidden whenever the empty
     * group or the network error group is visible.
     */
    override fun updateState(state: LoadState) {
        super.updateState(state)
        val recyclerView = getRecyclerView()
        recyclerView.visibility =
            if ((emptyErrorBinding.emptyGroup as Group).visibility == View.VISIBLE ||
                (networkErrorBinding.networkErrorGroup as Group).visibility == View.VISIBLE
            ) View.GONE else View.VISIBLE
        if (state == LoadState.ERROR) {
            Toast.makeText(this, 2131952588, Toast.LENGTH_SHORT).show()
        }
        val layoutParams = (binding as CharacterMarketActivityBinding).appBarSpace.layoutParams
        if (layoutParams is AppBarLayout.LayoutParams) {
            // Ordinals 3, 4 and 5 clear all scroll flags so the spacer stays fixed; every other
            // state lets it scroll. Setting layoutParams again requests a layout so the new flags
            // apply.
            layoutParams.scrollFlags = when (state.ordinal) {
                3, 4, 5 -> 0
                else -> AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            }
            (binding as CharacterMarketActivityBinding).appBarSpace.layoutParams = layoutParams
        }
    }

    /**
     * Ranking mode pairs a vertical LinearLayoutManager with RankAdapter; otherwise a
     * GridLayoutManager with getSpanCount() columns gets CharacterListAdapter. submitList calls
     * this with ranking false only outside hot mode, so the grid gets 2 spans. The VIP flag is
     * read once, when the adapter is built, and the data is set before the adapter is attached and
     * refreshDecoration runs.
     */
    fun setupCategoryAdapter(list: List<CharacterDetail>, ranking: Boolean) {
        val recyclerView = (binding as CharacterMarketActivityBinding).detailList
        val layoutManager = if (ranking) {
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        } else {
            GridLayoutManager(this, getSpanCount(), RecyclerView.VERTICAL, false)
        }
        recyclerView.layoutManager = layoutManager
        val vip = UserSession.isVipUser()
        val adapter: CharacterAdapterBase = if (ranking) {
            RankAdapter(vip, CharacterItemClickReference(this, 0), CharacterItemClickReference(this, 1))
        } else {
            CharacterListAdapter(vip, CharacterItemClickReference(this, 2), CharacterItemClickReference(this, 3))
        }
        adapter.replaceDetails(list)
        recyclerView.adapter = adapter
        refreshDecoration()
    }
}
