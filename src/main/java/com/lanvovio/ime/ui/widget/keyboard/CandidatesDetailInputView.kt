/*
 * Shows an expanded candidate panel: a grid of candidate words, a side list of syllables or
 * punctuation, and backspace, enter, hide and order-toggle keys. showCandidates resets the toggle
 * to the given order and then fills both lists. updateCandidates refreshes the lists without
 * touching the toggle state. A private copy of the candidates keeps their original order, so
 * toggleWordsFirst can switch the grid between that order and a length-sorted one.
 */
package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import app.ime.ui.CandidateDetailKeyForwarder
import app.ime.ui.DetailInputClickLambda
import app.keyboard.registry.Candidate
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.KeyCode
import app.player.ui.CandidateItem
import kotlin.jvm.JvmOverloads

class CandidatesDetailInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    val binding = CandidateItem.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    /**
     * True means the grid shows candidates in the order they were given; false means it shows them
     * sorted shortest first.
     */
    var isWordsFirst: Boolean = true
    var onKeyCodeInputListener: ((KeyCode, KeyAction) -> Unit)? = null
    var onCandidateViewClickListener: ((Candidate) -> Unit)? = null
    var onSyllableItemClickListener: ((Candidate) -> Unit)? = null


    fun showCandidates(candidates: List<Candidate>, syllables: List<Candidate>?, style: Int) {
        // Each new set of candidates starts in words-first order, whatever the toggle showed
        // before.
        isWordsFirst = true
        binding.toggleKey.labelText = WORDS_FIRST
        updateCandidates(candidates, syllables, style)
        visibility = VISIBLE
    }

    /**
     * Keeps the candidates in their original order so that toggleWordsFirst can restore it after
     * sorting.
     */
    private val candidates = ArrayList<Candidate>()
    fun updateCandidates(candidates: List<Candidate>, syllables: List<Candidate>?, style: Int) {
        // The qualifier is needed because the parameter named candidates shadows this field.
        this@CandidatesDetailInputView.candidates.clear()
        this@CandidatesDetailInputView.candidates.addAll(candidates)
        binding.gridCandidates.updateCandidates(candidates)
        // Syllables win; styles 2, 4 and 16 fall back to the punctuation list, any other style hides the row.
        binding.candidatesDivider.run {
            if (syllables.isNullOrEmpty().not()) {
                // Not null here, since isNullOrEmpty returned false.
                updateCandidates(syllables!!)
            } else {
                val isPunctuation = (style == 2)
                        || (style == 4)
                        || (style == 16)
                // For any other style the row keeps its previous items, but the visibility step
                // below hides it.
                if (isPunctuation) {
                    updateCandidates(KeyboardInputView.punctuationCandidates)
                }
            }
            // Example: with empty syllables and style 4 the row is visible and shows punctuation;
            // with style 1 it is GONE.
            val v = if (syllables.isNullOrEmpty()
                    && (style != 2)
                    && (style != 4)
                    && (style != 16)
                ) View.GONE else View.VISIBLE
            visibility = v
        }
    }

    init {
        with(binding) {
            with(candidatesDivider) {
                onItemClickListener = { DetailInputClickLambda(this@CandidatesDetailInputView, 0).invoke(it) }
            }
            with(gridCandidates) {
                onItemClickListener = { DetailInputClickLambda(this@CandidatesDetailInputView, 1).invoke(it as Any?) }
                if (context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                        // Longer words take two or all four columns of a row.
                        override fun getSpanSize(position: Int): Int {
                            // Example: "你好" (length 2) takes 1 span, "你好吗" (length 3) takes 2, and
                            // a six-character word takes 4. A position with no candidate counts as
                            // length 1. In landscape no lookup is set, so every item takes one
                            // span.
                            val length = binding.gridCandidates.currentCandidates.getOrNull(position)?.text?.length ?: 1
                            return if (length <= 2) 1 else if (length <= 5) 2 else 4
                        }
                    })
                }
            }
            with(playBackspace) {
                keyCode = KeyAction2(0x4000, "")
                repeatable = true
                onKeyCodeInputListener = CandidateDetailKeyForwarder(this@CandidatesDetailInputView, 0)
            }
            with(playEnter) {
                keyCode = KeyAction2(0x400D, "")
                onKeyCodeInputListener = CandidateDetailKeyForwarder(this@CandidatesDetailInputView, 1)
            }
            with(hideKeyboard) {
                // INVISIBLE keeps the view's layout space.
                onKeyCodeInputListener = { _, _, _ -> this@CandidatesDetailInputView.visibility = View.INVISIBLE }
            }
            with(toggleKey) {
                // The toggle key only flips the grid order; it sends nothing through
                // onKeyCodeInputListener.
                onKeyCodeInputListener = { _, _, _ -> toggleWordsFirst(this@CandidatesDetailInputView, binding) }
            }
        }
    }

    companion object {
        /**
         * WORDS_FIRST is the toggle label while isWordsFirst is true, and WORD_FIRST is the label
         * while it is false.
         */
        private const val WORDS_FIRST = "词组"
        private const val WORD_FIRST = "单字"

        /**
         * Flips isWordsFirst, relabels the toggle and refills the grid. Example: the stored list
         * ["你好", "我", "好的吗"] shows as ["我", "你好", "好的吗"] when sorted and returns to the stored
         * order on the next toggle. The stored list itself is never reordered.
         */
        @JvmStatic
        fun toggleWordsFirst(view: CandidatesDetailInputView, binding: CandidateItem) = with(view) {
            isWordsFirst = !isWordsFirst
            binding.toggleKey.labelText = if (isWordsFirst) WORDS_FIRST else WORD_FIRST
            // Single characters first; sortedBy is stable, so each length keeps its order.
            binding.gridCandidates.updateCandidates(if (isWordsFirst) candidates else candidates.sortedBy { it.text.length })
        }
    }
}
