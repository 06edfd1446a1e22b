/*
 * Reacts to observed values for the step guide fragment, with kind choosing how t is read. Kind 0
 * attaches a player, which may be null, to the step video view. Any other kind reads a
 * ChatGuideState and makes two updateStepState calls, first with true and then with false as the
 * first argument.
 */
package app.guide

import com.google.android.exoplayer2.Player
import com.talrovan.input.guide.KeyboardStepGuideFragment
import databinding.KeyboardStepGuideBinding

class StepGuideObserver(val fragment: KeyboardStepGuideFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            0 -> {
                val navigator = t as Player?
                (fragment.binding!! as KeyboardStepGuideBinding).viewStepGuideVideo.setPlayer(navigator)
            }

            else -> {
                // A null state or any unlisted state leaves both steps unchanged.
                when (t as ChatGuideState?) {
                    // Enable-keyboard passes true to the first call only, and enable-overlay
                    // passes true to the second call only.
                    ChatGuideState.STATE_ENABLE_KEYBOARD -> {
                        fragment.updateStepState(true, true)
                        fragment.updateStepState(false, false)
                    }

                    ChatGuideState.STATE_ENABLE_OVERLAY -> {
                        fragment.updateStepState(true, false)
                        fragment.updateStepState(false, true)
                    }

                    // The hover-ball state passes false to both calls, while the other two states
                    // pass true to exactly one.
                    ChatGuideState.STATE_SWITCH_KEYBOARD_BY_HOVER_BALL -> {
                        fragment.updateStepState(true, false)
                        fragment.updateStepState(false, false)
                    }

                    else -> {}
                }
            }
        }
    }
}
