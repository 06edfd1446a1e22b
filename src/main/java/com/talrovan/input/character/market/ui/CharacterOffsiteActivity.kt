/*
 * Shows the characters of one category in a vertical list with a back and a confirm button, on top
 * of the shared market activity base. loadSource hands the category from the intent to
 * categoryViewModel, which getViewModel also returns, so the base class and this class work on the
 * same instance. createBinding inflates the layout and builds the OffsiteBinding that every other
 * method casts binding to, and initView then wires the list and the buttons. submitList pushes new
 * details into the list adapter, character clicks go to markAdded on the view model, and
 * onDecorationChanged keeps the confirm button above the navigation bar.
 */
package com.talrovan.input.character.market.ui

import com.talrovan.input.R
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.DispatchLambda
import app.character.list.AdapterCallback
import app.character.list.CharacterAdapterBase
import app.character.list.PopularityAdapter
import app.character.market.ActivityViewModelFactoryLambda
import app.character.market.CategoryViewModel
import app.character.market.CharacterItemClickReference
import app.character.market.CharacterMarketBaseActivity
import app.character.market.CharacterMarketViewModel
import app.character.market.CharacterOffsiteClickListener
import app.chat.listener.ViewModelExtrasProvider
import app.chat.listener.ViewModelStoreProvider
import app.session.UserSession
import com.lanvovio.chat.characters.model.CharacterCategory
import com.lanvovio.chat.characters.model.CharacterDetail
import app.databinding.CategoryTitleBinding
import app.databinding.LoadingBinding
import app.databinding.OffsiteBinding

class CharacterOffsiteActivity : CharacterMarketBaseActivity() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * The view model is created on first access and then reused, so loadSource, getViewModel and
     * onCharacterClick all reach the same CategoryViewModel. Its store, factory and extras all
     * come from this activity.
     */
    private val categoryViewModel by ViewModelLazy(
        CategoryViewModel::class,
        ViewModelStoreProvider(this, 4),
        ActivityViewModelFactoryLambda(this),
        ViewModelExtrasProvider(this, 4)
    )

    /**
     * Computed once, on the first read in onDecorationChanged, and cached after that. The value is
     * read as a Number and turned into whole pixels with toInt.
     */
    private val navBarHeight = lazy(DispatchLambda(this, 12))

    override fun loadSource() {
        super.loadSource()
        // getParcelableExtra returns null when the "offsite_category" extra is absent, so
        // currentCategory can be null here. This runs after super.loadSource().
        categoryViewModel.currentCategory = intent.getParcelableExtra<CharacterCategory>("offsite_category")
    }

    override fun initView() {
        super.initView()

        (binding as OffsiteBinding).apply {
            // Back and confirm use the same listener class, built with 0 here and with 1 for the
            // confirm button.
            backButton.setOnClickListener(CharacterOffsiteClickListener(this@CharacterOffsiteActivity, 0))

            // Orientation 1 is vertical, and the list is not reversed.
            detailList.layoutManager = LinearLayoutManager(this@CharacterOffsiteActivity, 1, false)
            // The VIP flag is read once, when the adapter is built, so a later change of VIP state
            // does not reach this adapter. The two click references are built with 4 and 5.
            detailList.adapter = PopularityAdapter(
                UserSession.isVipUser(), CharacterItemClickReference(this@CharacterOffsiteActivity, 4),
                CharacterItemClickReference(this@CharacterOffsiteActivity, 5)
            )

            confirmButton.setOnClickListener(CharacterOffsiteClickListener(this@CharacterOffsiteActivity, 1))
        }
    }

    override fun shouldPadStatusBar(): Boolean {
        return false
    }

    override fun createBinding(): ViewBinding {
        // The layout is inflated without a parent. Each required child is then looked up in turn,
        // and the first one not found ends the chain and falls through to the exception at the
        // end.
        val view = layoutInflater.inflate(2131558492, null, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = 2131361999
        val backButton = ViewBindings.findChildViewById<ImageView>(view, 2131361999)
        if (backButton != null) {
            missingId = 2131362382
            val detailList = ViewBindings.findChildViewById<RecyclerView>(view, 2131362382)
            if (detailList != null) {
                missingId = 2131362441
                val categoryTitle = ViewBindings.findChildViewById<View>(view, 2131362441)
                if (categoryTitle != null) {
                    // The binding objects made for these included views are not kept. Only the
                    // back button, the list and the confirm button reach OffsiteBinding.
                    LoadingBinding.bindEmpty(categoryTitle)
                    missingId = 2131362607
                    val confirmButton = ViewBindings.findChildViewById<View>(view, 2131362607)
                    if (confirmButton != null) {
                        missingId = 2131362608
                        // This view and the next one are only checked for presence; they are not
                        // passed to OffsiteBinding.
                        if (ViewBindings.findChildViewById<ImageView>(view, 2131362608) != null) {
                            missingId = 2131362609
                            if (ViewBindings.findChildViewById<TextView>(view, 2131362609) != null) {
                                missingId = 2131363516
                                val secondaryTitle = ViewBindings.findChildViewById<View>(view, 2131363516)
                                if (secondaryTitle != null) {
                                    LoadingBinding.bindLoading(secondaryTitle)
                                    missingId = 2131363689
                                    val loadingView = ViewBindings.findChildViewById<View>(view, 2131363689)
                                    if (loadingView != null) {
                                        CategoryTitleBinding.bind(loadingView)
                                        return OffsiteBinding(
                                            view as ConstraintLayout, backButton, detailList, confirmButton
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id of the lookup that returned null, so the message names the
        // first missing view by its resource name.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getItemSpacing(): Int {
        return resources.getDimensionPixelSize(R.dimen.single_in_list_padding_xl)
    }

    override fun getColumnCount(): Int {
        return resources.getDimensionPixelSize(R.dimen.single_in_list_padding_xl)
    }

    override fun getRecyclerView(): RecyclerView {
        return (binding as OffsiteBinding).detailList
    }

    override fun getItemPadding(): Int {
        return resources.getDimensionPixelSize(R.dimen.single_in_list_padding_xl)
    }

    override fun getViewModel(): CharacterMarketViewModel {
        return categoryViewModel
    }

    /**
     * A character click only marks the detail as added in categoryViewModel.
     */
    override fun onCharacterClick(detail: CharacterDetail) {
        categoryViewModel.markAdded(detail)
    }

    /**
     * Replaces the adapter's whole list. If the adapter is not a CharacterAdapterBase, the list is
     * dropped, and the cast assumes that such an adapter also implements AdapterCallback.
     */
    override fun submitList(list: List<CharacterDetail>) {
        val recyclerView = (binding as OffsiteBinding).detailList
        val adapter = recyclerView.adapter
        if (adapter is CharacterAdapterBase) {
            (adapter as AdapterCallback).replaceDetails(list)
        }
    }

    override fun onDecorationChanged() {
        refreshDecoration()

        (binding as OffsiteBinding).apply {
            // Only margin layout params can carry a bottom margin; with any other kind the button
            // keeps its current margin.
            val params = confirmButton.layoutParams as? ViewGroup.MarginLayoutParams
            params?.let { marginParams ->
                marginParams.bottomMargin = (navBarHeight.value as Number).toInt() + spacingOffset
                confirmButton.layoutParams = marginParams
            }
        }
    }
}
