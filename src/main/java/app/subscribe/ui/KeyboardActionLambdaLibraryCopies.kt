// Branches of app.subscribe.ui.KeyboardActionLambda that nothing of the program constructs: kinds 12, 13, 14 and the
// fallback come from library copies (a coroutine continuation, a task completion, a generated serial descriptor's
// element name, a serializer), kinds 2, 3, 8 and the kind-9 item click from another version of the keyboard panels
// (calculator result text, character dialog state, candidate symbol pages, setting list item click). They name
// classes and members that exist nowhere and stay out of the build beside KeyboardActionLambda.
package app.subscribe.ui

import app.course.DelayedAction
import app.intimacy.CharacterDetailDialog
import app.keyboard.registry.Candidate
import brimedex.Continuation2
import codec.ValueSerializer
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView
import databinding.CandidatesBinding
import descriptor.GeneratedDescriptor
import task.PendingTask

class KeyboardActionLambdaLibraryCopies(val target: Any?, val kind: Int) : Function1<Any?, Any?> {

    fun handleItemClick(position: Int): Boolean {
        when (kind) {
            9 -> {
                val listener = (target as KeyboardSettingListView).onItemClick
                return if (listener != null) listener.invoke(position) else false
            }

        }
        return false
    }

    fun navigateTo(position: Int) {
        when (kind) {
            3 -> {
                val dialog = target as CharacterDetailDialog
                dialog.updateState()
                dialog.updateViews()
            }

        }
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            2 -> {
                val text = p1 as String
                val view = target as KeyboardCalculatorView
                // Empty text leaves the previous result and its colour in place. The delayed
                // action is still posted.
                if (text.length > 0) {
                    view.binding.resultText.setTextColor(view.resultTextColor)
                    view.binding.resultText.text = text
                }
                view.binding.contentLayout.post(DelayedAction(view, 12))
            }

            8 -> {
                val p1 = p1 as Candidate

                KeyView.feedback.perform()
                (target as CandidatesBinding).groupAdapter.replaceAll(KeyboardInputView.symbolPages[p1.index])
                return true
            }

            // The throwable is ignored, and the continuation always resumes with success.
            12 -> {
                p1 as Throwable?
                (target as Continuation2).resumeWith(Result.success(Unit))
            }

            13 -> {
                p1 as Throwable?
                (target as PendingTask).complete()
            }

            14 -> {
                val p1 = (p1 as Number).toInt()
                val descriptor = target as GeneratedDescriptor
                // Yields "name: serialName" for element p1. An index outside names throws.
                return descriptor.names[p1] + ": " + descriptor.elementDescriptor(p1).serialName()
            }

            else -> {
                // The cast checks only that p1 is a List. The serializer target is returned
                // unchanged.
                p1 as List<*>
                return target as ValueSerializer
            }
        }
        return Unit
    }
}
