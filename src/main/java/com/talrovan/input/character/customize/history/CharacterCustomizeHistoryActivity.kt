/*
 * Shows a paged list of history entries in a vertical RecyclerView, fed by the view model's
 * historyFlow through a paging adapter with a load-state footer. onCreate inflates the layout,
 * checks that every required child view exists, builds the binding and wires the back and reload
 * buttons. With no connection it never collects the flow and calls showEmptyState(true); otherwise
 * it collects historyFlow in lifecycleScope. showEmptyState picks one of two title and description
 * pairs for the network error group and always makes that group visible.
 */
package com.talrovan.input.character.customize.history

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.callbacks.MultiActionLambda
import app.result.ActionClickListener
import app.result.CharacterClickHandler
import app.result.CharacterSettingContract
import app.result.CustomizedCharacterAdapter
import app.result.LoadStateFooterAdapter
import customize.ProgressHostFragment
import app.databinding.CategoryTitleBinding
import app.databinding.LoadingBinding
import kotlinx.coroutines.Job as LoadJob
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.network.NetworkUtils

class CharacterCustomizeHistoryActivity : BaseActivity() {
    var historyDataSource: LoadJob? = null

    /**
     * Created lazily by viewModels() and scoped to this activity, so it outlives configuration
     * changes and its historyFlow is not rebuilt on rotation.
     */
    val viewModel: ProgressHostFragment by viewModels()

    lateinit var binding: CategoryTitleBinding
    override fun shouldPadStatusBar(): Boolean = true

    override fun shouldPadNavigationBar(): Boolean = true

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED; calling it later throws.
     */
    val activityLauncher = registerForActivityResult(
        CharacterSettingContract(this),
        androidx.constraintlayout.core.state.IDA(this, 28)
    )

    /**
     * One adapter serves the whole activity lifetime; its two click handlers are the same class,
     * told apart only by the integer tag.
     */
    val historyAdapter = CustomizedCharacterAdapter(CharacterClickHandler(this, 0), CharacterClickHandler(this, 1))

    init {
        // The listener is attached at construction, before onCreate gives the adapter to the list,
        // so it sees every load state from the first submitData onward.
        historyAdapter.addLoadStateListener { MultiActionLambda(3, historyAdapter, this).invoke(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isNavigationBarContrastEnforced exists only from API 29, so the guard keeps older
        // devices from calling a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        val rootView = layoutInflater.inflate(2131558432, null, false)
        // Id of the required child that is checked last, reported if it is missing
        var missingId = 2131361999
        // missingId is set to each child's id before that child is looked up, and the lookups are
        // nested, so a later child is looked up only if all earlier ones exist and the exception
        // names the first one that failed.
        val backButton = ViewBindings.findChildViewById<ImageView>(rootView, 2131361999)
        if (backButton != null) {
            missingId = 2131362441
            val emptyView = ViewBindings.findChildViewById<View>(rootView, 2131362441)
            if (emptyView != null) {
                val emptyBinding = LoadingBinding.bindEmpty(emptyView)
                missingId = 2131362657
                val historyList = ViewBindings.findChildViewById<RecyclerView>(rootView, 2131362657)
                if (historyList != null) {
                    missingId = 2131363516
                    val loadingView = ViewBindings.findChildViewById<View>(rootView, 2131363516)
                    if (loadingView != null) {
                        val loadingBinding = LoadingBinding.bindLoading(loadingView)
                        missingId = 2131363679
                        val networkErrorView = ViewBindings.findChildViewById<View>(rootView, 2131363679)
                        if (networkErrorView != null) {
                            val networkErrorBinding = CategoryTitleBinding.bind(networkErrorView)
                            binding = CategoryTitleBinding(
                                rootView as ConstraintLayout,
                                backButton,
                                emptyBinding,
                                historyList,
                                loadingBinding,
                                networkErrorBinding,
                                1
                            )
                            setContentView(binding.root)
                            (binding.contentView as RecyclerView).apply {
                                itemAnimator = null
                                layoutManager = LinearLayoutManager(this@CharacterCustomizeHistoryActivity, RecyclerView.VERTICAL, false)
                                // withLoadStateFooter wraps historyAdapter and the footer in one
                                // ConcatAdapter, so the footer row reflects append loading at the
                                // end of the list.
                                adapter = historyAdapter.withLoadStateFooter(LoadStateFooterAdapter())
                            }
                            (binding.backButton as ImageView).setOnClickListener(ActionClickListener(this, 0))
                            ((binding.networkErrorGroup as CategoryTitleBinding).reloadButton as TextView)
                                .setOnClickListener(ActionClickListener(this, 1))
                            // Connectivity is checked once, in onCreate; when it fails,
                            // historyFlow is not collected here and the list gets no data.
                            if (!NetworkUtils.hasInternetConnection()) {
                                showEmptyState(true)
                            } else {
                                lifecycleScope.launch {
                                    // collectLatest cancels the pending submitData when a newer
                                    // PagingData arrives, because submitData suspends while its
                                    // generation is active; lifecycleScope cancels the collection
                                    // when the activity is destroyed.
                                    viewModel.historyFlow.collectLatest { historyAdapter.submitData(it) }
                                }
                            }
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    /**
     * true and false choose different string pairs, but both branches end by making the network
     * error group visible.
     */
    fun showEmptyState(show: Boolean) {
        if (show) {
            ((binding.networkErrorGroup as CategoryTitleBinding).contentView as TextView).setText(2131952478)
            ((binding.networkErrorGroup as CategoryTitleBinding).descriptionText as TextView).setText(2131952476)
        } else {
            ((binding.networkErrorGroup as CategoryTitleBinding).contentView as TextView).setText(2131951797)
            ((binding.networkErrorGroup as CategoryTitleBinding).descriptionText as TextView).setText(2131951796)
        }
        (binding.networkErrorGroup as CategoryTitleBinding).root.visibility = View.VISIBLE
    }
}
