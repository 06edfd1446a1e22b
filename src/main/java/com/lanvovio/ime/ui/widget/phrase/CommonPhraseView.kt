/*
 * Shows a two-level browser of common phrases inside the keyboard panel. Top categories fill the
 * first row, the selected category's children fill the second row, and the phrases of the chosen
 * category stream into a paged list. refresh() fetches the categories, and clicks in either row go
 * through showChildren and loadPage, which start a fresh Pager. The coroutine scope exists only
 * between attach and detach, so refresh needs the view attached first. While attached, the
 * adapter's load states drive setCurrentState, which decides which rows and panels are visible.
 */
package com.lanvovio.ime.ui.widget.phrase

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.paging.LoadState
import lorvenia.CategoryAdapter
import lorvenia.PhraseCategoryAdapter
import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.category.CategoryListSource
import app.category.PhrasePagingSource
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import lorvenia.PhraseDetailAdapter
import com.lanvovio.ime.R
import databinding.CommonPhraseBinding
import valtazo.LoadStateFooterAdapter
import app.network.NetworkUtils
import app.phrase.widget.PhraseCopyTracker
import app.phrase.widget.PhraseState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmOverloads
import speech.SpeechEngine

class CommonPhraseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /**
     * Created in onAttachedToWindow and cancelled in onDetachedFromWindow; being lateinit, using
     * it before the first attach throws.
     */
    private lateinit var scope: CoroutineScope
    val binding: CommonPhraseBinding

    private var state: PhraseState = PhraseState.INITIAL
    private val categoryAdapter = PhraseCategoryAdapter()
    private val secondCategoryAdapter = CategoryAdapter()
    private val pagingAdapter = PhraseDetailAdapter(PhraseCopyTracker.instance)

    /**
     * loadJob holds the category fetch and pageJob the current Pager collection. Each is cancelled
     * before it is replaced, so only the latest request feeds the adapters.
     */
    private var loadJob: Job? = null
    private var pageJob: Job? = null

    var doOnBack: (() -> Unit)? = null

    /**
     * Pixel heights the view must reach before the network diagram and the empty diagram are
     * shown; onSizeChanged compares against them.
     */
    private val diagramThreshold: Int =
        resources.getDimensionPixelSize(R.dimen.common_phrase_network_diagram_size)
    private val emptyDiagramThreshold: Int =
        resources.getDimensionPixelSize(R.dimen.common_phrase_empty_diagram_size)

    init {
        // Inflated without attaching and then added by hand, so the inflated layout becomes this
        // frame's only child.
        binding = CommonPhraseBinding.bind(
            LayoutInflater.from(context).inflate(R.layout.common_phrase, this, false).also { addView(it) }
        )
        val footerAdapter = LoadStateFooterAdapter()
        binding.backBtn.setOnClickListener {
            doOnBack?.invoke()
        }
        // Swallow clicks on the panel background
        binding.root.setOnClickListener { }
        binding.phraseList.itemAnimator = null
        binding.phraseFirstCategory.adapter = categoryAdapter
        binding.phraseSecondCategory.adapter = secondCategoryAdapter
        // The load-state footer gets bottom padding equal to phrase_bottom_height.
        footerAdapter.footerPadding = context.resources.getDimensionPixelSize(R.dimen.phrase_bottom_height)
        binding.phraseList.adapter = pagingAdapter.withLoadStateFooter(footerAdapter)
        // Tapping the title of the error panel retries the whole category fetch.
        binding.loading.title.setOnClickListener { refresh() }
        // A top category shows its children in the second row and opens the first of them.
        categoryAdapter.onItemClickListener = { (item, position) ->
            categoryAdapter.selectedPosition = position
            categoryAdapter.notifyDataSetChanged()
            showChildren(item)
        }
        // A second-row click highlights that category and loads its phrases; notifyDataSetChanged
        // redraws the highlight on every item.
        secondCategoryAdapter.onItemClickListener = { (item, position) ->
            secondCategoryAdapter.selectedPosition = position
            secondCategoryAdapter.notifyDataSetChanged()
            loadPage(item.id)
        }
    }

    /**
     * Setting the current state again does nothing. INITIAL and LOADING hide everything, ACHIEVED
     * shows both rows and the list, ERROR shows only the retry panel, and EMPTY keeps the rows but
     * swaps the list for the empty panel.
     */
    private fun setCurrentState(value: PhraseState) {
        if (state == value) return
        state = value
        when (value) {
            PhraseState.INITIAL, PhraseState.LOADING -> {
                binding.phraseFirstCategory.isVisible = false
                binding.phraseSecondCategory.isVisible = false
                binding.phraseList.isVisible = false
                binding.loading.root.isVisible = false
                binding.empty.root.isVisible = false
            }
            PhraseState.ACHIEVED -> {
                binding.phraseFirstCategory.isVisible = true
                binding.phraseSecondCategory.isVisible = true
                binding.phraseList.isVisible = true
                binding.loading.root.isVisible = false
                binding.empty.root.isVisible = false
            }
            PhraseState.ERROR -> {
                binding.phraseFirstCategory.isVisible = false
                binding.phraseSecondCategory.isVisible = false
                binding.phraseList.isVisible = false
                binding.loading.root.isVisible = true
                binding.empty.root.isVisible = false
            }
            PhraseState.EMPTY -> {
                binding.phraseFirstCategory.isVisible = true
                binding.phraseSecondCategory.isVisible = true
                binding.phraseList.isVisible = false
                binding.loading.root.isVisible = false
                binding.empty.root.isVisible = true
            }
            else -> {}
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new SupervisorJob on each attach gives a live scope again after a detach cancelled the
        // old one, and one failing child does not cancel the others.
        scope = CoroutineScope(SupervisorJob())
        scope.launch(Dispatchers.Main) {
            // A refresh that is still loading with no items shows LOADING. If items are already
            // shown, it stays ACHIEVED so the old list remains visible. A finished refresh with 0
            // items shows EMPTY.
            pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                when (loadStates.refresh) {
                    is LoadState.Loading -> {
                        if (pagingAdapter.itemCount == 0) {
                            setCurrentState(PhraseState.LOADING)
                        } else {
                            setCurrentState(PhraseState.ACHIEVED)
                        }
                    }
                    is LoadState.Error -> {
                        setCurrentState(PhraseState.ERROR)
                    }
                    else -> {
                        if (pagingAdapter.itemCount == 0) {
                            setCurrentState(PhraseState.EMPTY)
                        } else {
                            setCurrentState(PhraseState.ACHIEVED)
                        }
                    }
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the load-state collector and any category or page job launched in this scope.
        scope.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // For example, with diagramThreshold at 200 px, a height of 150 px hides the network
        // diagram and 200 px or more shows it.
        val showDiagram = h >= diagramThreshold
        val showEmpty = h >= emptyDiagramThreshold
        // When both diagrams already match, nothing is posted.
        if (binding.loading.netDiagram.isVisible == showDiagram &&
            binding.empty.emptyDiagram.isVisible == showEmpty) {
            return
        }
        // The visibility change is applied on a later turn of the main loop rather than inside the
        // size callback.
        post {
            binding.loading.netDiagram.isVisible = showDiagram
            binding.empty.emptyDiagram.isVisible = showEmpty
        }
    }

    /**
     * Without a connection it goes straight to ERROR, so the retry title appears. A pending fetch
     * is cancelled either way.
     */
    fun refresh() {
        setCurrentState(PhraseState.LOADING)
        loadJob?.cancel()
        if (NetworkUtils.hasInternetConnection()) {
            loadJob = scope.launch(Dispatchers.Main) {
                fetchCategories()
            }
        } else {
            setCurrentState(PhraseState.ERROR)
        }
    }

    private fun loadPage(id: Int) {
        // Clears the speaking highlight and stops speech so audio from the old list does not
        // continue over the new one.
        pagingAdapter.speakingPosition = -1
        SpeechEngine.stop()
        pageJob?.cancel()
        pageJob = scope.launch(Dispatchers.IO) {
            // Pages of 20, first load 20. collectLatest hands each new PagingData to the adapter,
            // which replaces the previous one.
            Pager(PagingConfig(pageSize = 20, initialLoadSize = 20)) { PhrasePagingSource(id) }.flow.collectLatest { pagingAdapter.submitData(it) }
        }
    }

    private fun showChildren(category: PhrasesCategory) {
        // Null children are treated as an empty list.
        val children = category.children.orEmpty()
        // A category without children lists its own phrases.
        val first = secondCategoryAdapter.updateCategories(children)
        // The value returned by updateCategories is used as the category id only when there are
        // children.
        loadPage(if (children.isEmpty()) category.id else first)
    }

    private suspend fun fetchCategories() {
        // A null result means the fetch failed and shows ERROR. An empty list shows EMPTY, and
        // anything else fills the first row.
        val items = CategoryListSource.getCategories()
        if (items == null) {
            setCurrentState(PhraseState.ERROR)
        } else if (items.isEmpty()) {
            setCurrentState(PhraseState.EMPTY)
        } else {
            // Adapter lists and notifications are changed on the main thread.
            withContext(Dispatchers.Main) {
                // The first row holds the top categories; the first of them opens.
                categoryAdapter.selectedPosition = 0
                categoryAdapter.categories.clear()
                categoryAdapter.categories.addAll(items)
                categoryAdapter.notifyDataSetChanged()
                showChildren(items[0])
            }
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
