/*
 * A search result panel that hosts a paged list with a load-state footer, an empty panel and a
 * network-error panel in one inflated layout. search() trims the keyword, switches to the loading
 * state, cancels any running search and launches a new one in the resolved coroutine scope. The
 * scope is preferredScope when the host sets it; otherwise it is a MainScope created on attach, so
 * a search needs one of these first. Attaching starts a load-state collector and registers a
 * UserSession listener, and detaching undoes both. The visible panel is driven only through
 * currentSearchState, which the companion exposes to code outside the class.
 */
package com.lanvovio.chat.speechscript.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.use
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.context.AppContext
import app.databinding.CategoryTitleBinding
import app.databinding.LoadingBinding
import app.session.UserSession
import kotlinx.coroutines.CoroutineScope
import com.base.subscribe.helper.ClickDispatcher
import com.lanvovio.chat.R
import com.lanvovio.chat.recyclerview.TouchSensitiveRecyclerView
import valtazo.DiagramVisibilityTask
import valtazo.DialogueAdapter
import valtazo.DialogueClickDispatcher
import valtazo.DialogueLoadStateCollector
import valtazo.DialogueSearchLauncher
import valtazo.LoadStateFooterAdapter
import valtazo.PremiumGateCheck
import valtazo.SearchResultCallback
import dialogue.SearchState
import valtazo.SpacingItemDecoration
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class DialogueSearchListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val binding: LoadingBinding

    /**
     * Kept as one instance so the same object added in onAttachedToWindow can be removed in
     * onDetachedFromWindow.
     */
    private val lifecycleObserver = SearchResultCallback(this, 2)

    /**
     * Reads three colours from paddingAttrs at indices 0, 2 and 1, with defaults of white,
     * blue_600 and profile_membership; each `use` block recycles its own typed array.
     */
    val adapter =
        DialogueAdapter(
            context.obtainStyledAttributes(
                attrs,
                R.styleable.paddingAttrs
            ).use { it.getColor(0, Color.WHITE) },
            context.obtainStyledAttributes(
                attrs,
                R.styleable.paddingAttrs
            )
                .use { it.getColor(2, AppContext.getColor(R.color.blue_600)) },
            context.obtainStyledAttributes(
                attrs,
                R.styleable.paddingAttrs
            )
                .use { it.getColor(1, AppContext.getColor(R.color.profile_membership)) },
            PremiumGateCheck.instance,
            SearchResultCallback(this, 0),
            SearchResultCallback(this, 1),
            DialogueClickDispatcher(this, 0),
            DialogueClickDispatcher(this, 1)
        )

    /**
     * Its footerPadding is set by applyItemDecoration.
     */
    private val loadStateAdapter = LoadStateFooterAdapter()

    /**
     * If this is non-null at attach, no MainScope is created and this view never cancels it.
     */
    var preferredScope: CoroutineScope? = null
    private var viewScope: CoroutineScope? = null
    /**
     * Resolved on each access, with preferredScope taking priority; it throws if search() runs
     * before attach when no preferredScope is set.
     */
    private val scope: CoroutineScope
        get() = preferredScope ?:viewScope?:throw NullPointerException("DialogueSearchListView preferredScope or viewScope must not be null")

    var onRetryClickListener: (() -> Unit)? = null

    /**
     * Holds only the latest search; each search() cancels the previous job before replacing it.
     */
    private var searchJob: Job? = null
    private var loadStateJob: Job? = null
    /**
     * The setter acts only when the state changes, so setting CONTENT twice does not scroll to the
     * top a second time. INITIAL and LOADING both hide all three panels, and CONTENT alone shows
     * the list and resets it to position 0.
     */
    private var currentSearchState = SearchState.INITIAL
        set(value) {
            if (field != value) {
                field = value
                when (value) {
                    SearchState.INITIAL -> {
                        (binding.content as TouchSensitiveRecyclerView).visibility = GONE
                        (binding.netErrorLayout as CategoryTitleBinding).root.visibility = GONE
                        (binding.emptyLayout as LoadingBinding).root.visibility = GONE
                    }
                    SearchState.LOADING -> {
                        (binding.content as TouchSensitiveRecyclerView).visibility = GONE
                        (binding.netErrorLayout as CategoryTitleBinding).root.visibility = GONE
                        (binding.emptyLayout as LoadingBinding).root.visibility = GONE
                    }
                    SearchState.CONTENT -> {
                        (binding.content as TouchSensitiveRecyclerView).visibility = VISIBLE
                        (binding.netErrorLayout as CategoryTitleBinding).root.visibility = GONE
                        (binding.emptyLayout as LoadingBinding).root.visibility = GONE
                        (binding.content as TouchSensitiveRecyclerView).scrollToPosition(0)
                    }
                    SearchState.NO_RESULT -> {
                        (binding.content as TouchSensitiveRecyclerView).visibility = GONE
                        (binding.netErrorLayout as CategoryTitleBinding).root.visibility = GONE
                        (binding.emptyLayout as LoadingBinding).root.visibility = VISIBLE
                    }
                    SearchState.ERROR -> {
                        (binding.content as TouchSensitiveRecyclerView).visibility = GONE
                        (binding.netErrorLayout as CategoryTitleBinding).root.visibility = VISIBLE
                        (binding.emptyLayout as LoadingBinding).root.visibility = GONE
                    }
                }
            }
        }

    var onDialogueTextClickListener: ((String) -> Unit)? = null
    var onDialogueCopyClickListener: ((String) -> Unit)? = null
    var onFreeGetClickListener: (() -> Unit)? = null
    var onSubscribeClickListener: (() -> Unit)? = null

    /**
     * Holds the keyword after truncation, not the raw input.
     */
    var keyword: String? = null

    /**
     * Pixel heights below which onSizeChanged hides the matching illustration.
     */
    private val netDiagramMinHeight = resources.getDimensionPixelSize(R.dimen.search_page_net_diagram_min_height)
    private val emptyDiagramMinHeight = resources.getDimensionPixelSize(R.dimen.search_page_empty_diagram_min_height)

    init {
        // The same inflate-then-add pattern as elsewhere; the root is cast to ConstraintLayout
        // when the binding is built.
        val view = LayoutInflater.from(context).inflate(R.layout.view_list_loading, this, false)
        addView(view)
        // Views are looked up in order; the first missing one is reported.
        val searchLayout = ViewBindings.findChildViewById<TouchSensitiveRecyclerView>(view, R.id.search_layout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.search_layout))
        val emptyView = ViewBindings.findChildViewById<View>(view, 2131362444)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362444))
        val emptyLayout = LoadingBinding.bind(emptyView)
        val netView = ViewBindings.findChildViewById<View>(view, 2131363710)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363710))
        val netErrorLayout = CategoryTitleBinding.bind(netView)
        binding = LoadingBinding(view as ConstraintLayout, searchLayout, emptyLayout, netErrorLayout, 9)

        (netErrorLayout.actionButton as TextView).setOnClickListener(ClickDispatcher(28, this, context))
        // With no item animator, list updates are applied without change animations.
        searchLayout.itemAnimator = null
        searchLayout.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // withLoadStateFooter wraps the results adapter and the footer in one ConcatAdapter, so
        // the footer follows the last result.
        searchLayout.adapter = adapter.withLoadStateFooter(loadStateAdapter)
        // Default decoration: 24dp spacing, with zero start, end and footer padding.
        applyItemDecoration(spacing = resources.getDimensionPixelSize(R.dimen.dimen_24))
    }

    /**
     * footerPadding goes to the footer adapter, while start, spacing and end go to a new
     * SpacingItemDecoration added after the removal loop.
     */
    fun applyItemDecoration(start: Int = 0, footerPadding: Int = 0, end: Int = 0, spacing: Int) {
        loadStateAdapter.footerPadding = footerPadding
        (binding.content as TouchSensitiveRecyclerView).run {
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            addItemDecoration(
                SpacingItemDecoration(
                    start,
                    spacing,
                    end
                )
            )
        }
    }

    fun search(keyword: String, append: Boolean) {
        // Keywords are capped at 38 characters.
        val limitedKeyword = if (keyword.length > 38) {
            keyword.substring(0, 38)
        } else {
            keyword
        }
        this.keyword = limitedKeyword
        // Set before launching, so every panel is hidden while the new search runs.
        currentSearchState = SearchState.LOADING
        searchJob?.cancel()
        // Runs on the main dispatcher within the resolved scope; the trimmed keyword and the
        // append flag are passed to the launcher.
        searchJob = scope.launch(Dispatchers.Main, block = DialogueSearchLauncher(this, limitedKeyword, null, append))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A fresh MainScope is created on every attach, replacing the one cancelled on the
        // previous detach.
        if (preferredScope == null) {
            viewScope = MainScope()
        }
        loadStateJob = scope.launch(Dispatchers.Main, block = DialogueLoadStateCollector(this, null))
        UserSession.addListener(lifecycleObserver)
    }

    /**
     * searchJob is not cancelled directly here; it stops only when it ran in viewScope.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only viewScope is cancelled here; preferredScope is never cancelled by this view.
        viewScope?.let { it.cancel() }
        loadStateJob?.cancel()
        UserSession.removeListener(lifecycleObserver)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, with a 300px threshold and h = 250, the network illustration is hidden.
        val grandHasIcon = h >= netDiagramMinHeight
        val loadingHasIcon = h >= emptyDiagramMinHeight
        // The post is queued only when either illustration's visibility differs from the size
        // check, so resizes that change nothing do no work.
        if (((binding.netErrorLayout as CategoryTitleBinding).netDiagram as ImageView).isVisible != grandHasIcon ||
            ((binding.emptyLayout as LoadingBinding).content as ImageView).isVisible != loadingHasIcon
        ) {
            // Posting defers the visibility change until after the current layout pass instead of
            // changing views during onSizeChanged.
            post(DiagramVisibilityTask(this, grandHasIcon, loadingHasIcon, 0))
        }
    }

    companion object {
        // Shows the panel of the given search state.
        @JvmStatic
        fun updateSearchState(view: DialogueSearchListView, state: SearchState) {
            view.currentSearchState = state
        }

        /**
         * Throws under the same conditions as the private scope getter.
         */
        @JvmStatic
        fun scopeOf(view: DialogueSearchListView): CoroutineScope = view.scope
    }
}
