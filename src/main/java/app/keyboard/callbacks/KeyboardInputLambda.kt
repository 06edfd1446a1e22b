/*
 * Routes one untyped callback argument by index. Index 0 passes handwriting points to the
 * handwriting listener, indexes 1 to 3 go through onCandidateClicked, and any other index submits
 * the candidate's text as a type-5 key action. The argument is cast without checks, so a value of
 * the wrong type for its index throws ClassCastException.
 */
package app.keyboard.callbacks

import app.keyboard.registry.Candidate
import app.keyboard.registry.HandwritingPoint
import app.keyboard.registry.KeyAction2
import app.keyboard.registry.KeySource

import com.lanvovio.ime.ui.widget.keyboard.KeyView
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView

import kotlin.jvm.functions.Function1

class KeyboardInputLambda(
    @JvmField val inputView: KeyboardInputView,
    @JvmField val index: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (index) {
            0 -> {
                inputView.onHandwritingInputListener?.invoke(p1 as List<HandwritingPoint>)
                Unit
            }

            // These branches return the Boolean false from onCandidateClicked, while index 0 and
            // the fallback return Unit.
            1 -> onCandidateClicked(p1 as Candidate)

            2 -> onCandidateClicked(p1 as Candidate)

            3 -> onCandidateClicked(p1 as Candidate)

            else -> {
                val candidate = p1 as Candidate
                KeyView.performClickFeedback()
                inputView.onKeyCodeInputListener?.invoke(KeyAction2(5, candidate.text), KeySource.CLICK)
                Unit
            }
        }
    }

    fun onCandidateClicked(candidate: Candidate): Boolean {
        KeyView.performClickFeedback()
        // Only index 1 can reach the syllable listener. Indexes 2 and 3 always submit the text as
        // a key action, like the fallback in invoke.
        when (index) {
            1 -> {
                // index 为 -1 时作为按键输入提交，否则按音节点击处理
                if (candidate.index == -1) {
                    inputView.onKeyCodeInputListener?.invoke(KeyAction2(5, candidate.text), KeySource.CLICK)
                } else {
                    inputView.onSyllableItemClickListener?.invoke(candidate)
                }
            }

            else -> {
                inputView.onKeyCodeInputListener?.invoke(KeyAction2(5, candidate.text), KeySource.CLICK)
            }
        }
        return false
    }
}
