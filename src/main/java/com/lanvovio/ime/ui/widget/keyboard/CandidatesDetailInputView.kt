package com.lanvovio.ime.ui.widget.keyboard

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.chat.ui.ClickActionListener
import app.ime.ui.CandidateDetailKeyForwarder
import app.ime.ui.CandidateIcons
import app.ime.ui.DetailInputClickLambda
import app.ime.ui.SpanSizeProvider
import app.keyboard.registry.Candidate
import app.keyboard.registry.KeyAction
import registry.KeyCode
import app.player.ui.CandidateItem
import app.promo.ClickDispatcher
import kotlin.jvm.JvmOverloads
import price.CandidateComparator

class CandidatesDetailInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    private val binding = CandidateItem.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    var isWordsFirst: Boolean = true
    var onKeyCodeInputListener: ((KeyCode, KeyAction) -> Unit)? = null
    var onCandidateViewClickListener: ((Candidate) -> Unit)? = null
    var onSyllableItemClickListener: ((Candidate) -> Unit)? = null

    private val wordFirstDrawable by lazy { CandidateIcons.wordFirst() }
    private val wordsFirstDrawable by lazy { CandidateIcons.wordsFirst() }

    fun showCandidates(candidates: List<Candidate>, syllables: List<Candidate>?, style: Int) {
        // Showing always resets the toggle to words-first, which matches the grid receiving
        // candidates in their given order.
        isWordsFirst = true
        binding.toggleKey.setIconDrawable(wordsFirstDrawable)
        updateCandidates(candidates, syllables, style)
        visibility = VISIBLE
    }

    /**
     * Holds the candidates in their given order; the toggle sorts a copy, so switching back
     * restores this order.
     */
    private val candidates = ArrayList<Candidate>()
    fun updateCandidates(candidates: List<Candidate>, syllables: List<Candidate>?, style: Int) {
        this@CandidatesDetailInputView.candidates.clear()
        this@CandidatesDetailInputView.candidates.addAll(candidates)
        binding.gridCandidates.updateCandidates(candidates)
        // Syllables win; styles 2, 4 and 16 fall back to the punctuation list, any other style hides the row.
        binding.candidatesDivider.run {
            // isNullOrEmpty is false only for a non-null list, so the !! below cannot throw.
            if (syllables.isNullOrEmpty().not()) {
                updateCandidates(syllables!!)
            } else {
                val isPunctuation = (style == 2)
                        || (style == 4)
                        || (style == 16)
                if (isPunctuation) {
                    updateCandidates(KeyboardInputView.punctuationCandidates)
                }
            }
            // Must stay in step with the branch above: the row is visible exactly when it was just
            // filled. With no syllables and another style it is hidden but keeps its old items.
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
                onItemClickListener = DetailInputClickLambda(this@CandidatesDetailInputView, 0)
            }
            with(gridCandidates) {
                onItemClickListener = DetailInputClickLambda(this@CandidatesDetailInputView, 1)
                // In landscape no lookup is set, so every grid item takes one column.
                if (context.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                    setSpanSizeLookup(SpanSizeProvider(binding))
                }
            }
            with(playBackspace) {
                setOnKeyCodeInputListener(CandidateDetailKeyForwarder(this@CandidatesDetailInputView, 0))
            }
            with(playEnter) {
                setOnKeyCodeInputListener(CandidateDetailKeyForwarder(this@CandidatesDetailInputView, 1))
            }
            with(hideKeyboard) {
                setOnClickListener(ClickActionListener(this@CandidatesDetailInputView, 23))
            }
            with(toggleKey) {
                setOnClickListener(ClickDispatcher(3, this@CandidatesDetailInputView, binding))
            }
        }
    }

    companion object {
        @JvmStatic
        fun toggleWordsFirst(view: CandidatesDetailInputView, binding: CandidateItem) = with(view) {
            // The icon and order are chosen after the flip. sortedWith returns a new list and
            // leaves candidates unchanged.
            isWordsFirst = !isWordsFirst
            binding.toggleKey.setIconDrawable(if (isWordsFirst) wordsFirstDrawable else wordFirstDrawable)
            binding.gridCandidates.updateCandidates(if (isWordsFirst) candidates else candidates.sortedWith(CandidateComparator(5)))
        }
    }
}
