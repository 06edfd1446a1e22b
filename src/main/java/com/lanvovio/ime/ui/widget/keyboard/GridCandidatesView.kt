/*
 * Shows candidates in a vertical grid of four columns. Each item takes one column unless a caller
 * installs a SpanSizeLookup. updateCandidates follows the same order as the single-row candidate
 * view: diff against the old list, replace it, dispatch the changes, then scroll to the top. It
 * also clears the decoration's stored first-row positions before the changes are dispatched.
 */
package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ime.ui.CandidatesDiffCallback
import app.ime.ui.GridCandidateAdapter
import app.ime.ui.GridCandidateItemDecoration
import app.keyboard.registry.Candidate
import kotlin.jvm.JvmOverloads

class GridCandidatesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    val currentCandidates: MutableList<Candidate> = ArrayList()

    private val adapter = GridCandidateAdapter(this)
    /**
     * Kept as a field so that setSpanSizeLookup can reach the layout manager after construction.
     */
    private val gridLayoutManager: GridLayoutManager =
        GridLayoutManager(context, 4, RecyclerView.VERTICAL, false)
    private val itemDecoration = GridCandidateItemDecoration(this)
    init {
        overScrollMode = OVER_SCROLL_NEVER
        setAdapter(adapter)
        itemAnimator = null
        setLayoutManager(gridLayoutManager)
        addItemDecoration(itemDecoration)
    }

    var onItemClickListener: ((Candidate) -> Unit)? = null

    fun setSpanSizeLookup(spanSizeLookup: GridLayoutManager.SpanSizeLookup) {
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup)
    }

    fun updateCandidates(candidates: List<Candidate>) {
        val callback = CandidatesDiffCallback(this, candidates)
        val diffResult = DiffUtil.calculateDiff(callback)

        currentCandidates.clear()
        currentCandidates.addAll(candidates)
        // Cleared before dispatching, so no positions from the previous list remain when the new
        // items are laid out.
        itemDecoration.firstRowPositions.clear()
        diffResult.dispatchUpdatesTo(adapter)
        if (currentCandidates.isNotEmpty()) scrollToPosition(0)
    }
}
