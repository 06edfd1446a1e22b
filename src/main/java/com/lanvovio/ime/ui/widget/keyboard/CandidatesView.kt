/*
 * Shows a single scrolling row or column of candidates in a RecyclerView. Its orientation, item
 * layout and rounded clipping are read from XML attributes in init. updateCandidates computes the
 * DiffUtil result while currentCandidates still holds the old list, then replaces the list,
 * dispatches the changes and scrolls back to the start. selectPosition tracks one highlighted
 * position and rebinds only the previously selected row and the newly selected one.
 */
package com.lanvovio.ime.ui.widget.keyboard

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ime.ui.CandidateAdapter
import app.keyboard.callbacks.CandidateDiffCallback
import app.ime.ui.RoundOutlineProvider
import app.keyboard.registry.Candidate
import com.lanvovio.ime.ui.R
import kotlin.jvm.JvmOverloads

open class CandidatesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var clipToRound: Boolean = false
        set(value) {
            field = value
            // Rounded clipping uses RoundOutlineProvider; otherwise the outline follows the
            // background.
            outlineProvider = if (value) {
                RoundOutlineProvider(this, 1)
            } else {
                ViewOutlineProvider.BACKGROUND
            }
            // Recomputes the outline so the new provider or radius takes effect on the next draw.
            invalidateOutline()
        }
    var clipRadius: Float = 0f
        set(value) {
            field = value
            invalidateOutline()
        }

    val currentCandidates: MutableList<Candidate> = ArrayList()
    private val adapter = CandidateAdapter(this)
    /**
     * NO_POSITION means that no candidate is selected.
     */
    var currentSelectPosition = RecyclerView.NO_POSITION
    /**
     * This is read only once, when the LinearLayoutManager is built in init. Later assignments do
     * not change the layout direction.
     */
    var orientation = LinearLayoutManager.HORIZONTAL

    var itemViewResourceId: Int = 0

    init {
        context.obtainStyledAttributes(attrs, R.styleable.strokeAttrs).run {
            orientation = getInt(R.styleable.strokeAttrs_orientation, LinearLayoutManager.HORIZONTAL)
            itemViewResourceId = getResourceId(R.styleable.strokeAttrs_itemViewResourceId, R.layout.item_candidate)
            clipToRound = getBoolean(R.styleable.strokeAttrs_radius_enable, false)
            clipRadius = getDimension(R.styleable.strokeAttrs_radius_action, 0f)
            // The TypedArray must be recycled once all attributes have been read.
            recycle()
        }
        overScrollMode = View.OVER_SCROLL_NEVER
        setAdapter(this@CandidatesView.adapter)
        // With no item animator, diff updates apply at once, without animation.
        itemAnimator = null
        layoutManager = LinearLayoutManager(context, orientation, false)

        clipToOutline = true
        // When rounding is on, this replaces the provider that the clipToRound setter installed
        // while the attributes were read.
        if (clipToRound) {
            outlineProvider = RoundOutlineProvider(this, 0)
        }
    }

    var onItemClickListener: ((Candidate) -> Boolean)? = null

    /**
     * -1 is the initial value. Assigning the same value does nothing, while a new value rebinds
     * every item.
     */
    var textSize: Float = -1f
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
               if (field != value) {
                   field = value
                   adapter.notifyDataSetChanged()
               }
        }

    fun updateCandidates(candidates: List<Candidate>) {
        val diffCallback = CandidateDiffCallback(this, candidates)
        val diffResult: DiffUtil.DiffResult = DiffUtil.calculateDiff(diffCallback)

        // The list is replaced only after calculateDiff, so the diff is computed against the
        // previous contents.
        currentCandidates.clear()
        currentCandidates.addAll(candidates)

        diffResult.dispatchUpdatesTo(adapter)
        if (currentCandidates.isNotEmpty()) scrollToPosition(0)
    }

    fun selectPosition(position: Int) {
        // Example: with row 2 selected, calling selectPosition(5) rebinds rows 2 and 5. Calling
        // selectPosition(5) again returns at once.
        if (position == currentSelectPosition) return
        val pos = currentSelectPosition
        currentSelectPosition = position
        if (pos != RecyclerView.NO_POSITION) {
            adapter.notifyItemChanged(pos)
        }
        adapter.notifyItemChanged(position)
    }
}
