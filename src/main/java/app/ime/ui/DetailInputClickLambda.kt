/*
 * Routes candidate clicks from CandidatesDetailInputView to its listeners. Type 0 routes by
 * candidate index. Any other type forwards to the candidate-view click listener and returns Unit.
 */
package app.ime.ui

import app.keyboard.registry.Candidate
import app.keyboard.registry.KeyAction
import app.keyboard.registry.KeyAction2
import com.lanvovio.ime.ui.widget.keyboard.CandidatesDetailInputView

/**
 * Click lambda for CandidatesDetailInputView; [type] selects the handled click
 */
class DetailInputClickLambda(
    val view: CandidatesDetailInputView,
    val type: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any {
        when (this.type) {
            0 -> {
                return this.invoke(p1 as Candidate)
            }
            else -> {
                this.onCandidateClick(p1 as Candidate)
                return Unit
            }
        }
    }

    fun invoke(candidate: Candidate): Boolean {
        // Index -1 means the candidate carries plain text, so it is resent as a KeyAction2 click.
        // Other indexes go to the syllable listener. The method always returns false, and a null
        // listener drops the click.
        if (candidate.index == -1) {
            val keyCode = KeyAction2(5, candidate.text)
            this.view.onKeyCodeInputListener?.invoke(keyCode, KeyAction.CLICK)
        } else {
            this.view.onSyllableItemClickListener?.invoke(candidate)
        }
        return false
    }

    private fun onCandidateClick(it: Candidate) {
        this.view.onCandidateViewClickListener?.invoke(it)
    }
}
