package app.guide

import app.dispatch.GuidePlayer
import com.talrovan.input.guide.KeyboardStepGuideFragment
import intimacyui.KeyboardStepGuideBinding

class StepGuideObserver(val fragment: KeyboardStepGuideFragment, val kind: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) {
        when (kind) {
            // Kind 0 observes the player; any other kind observes the guide state.
            0 -> {
                val navigator = t as GuidePlayer?
                (fragment.binding!! as KeyboardStepGuideBinding).playerView.setPlayer(navigator)
            }

            else -> {
                // Each handled state makes one call per first-argument value. A null or unlisted
                // state leaves the buttons as they are.
                when (t as ChatGuideState?) {
                    ChatGuideState.STATE_CHAT_GUIDE -> {
                        KeyboardStepGuideFragment.setButtonsEnabled(fragment, true, true)
                        KeyboardStepGuideFragment.setButtonsEnabled(fragment, false, false)
                    }

                    ChatGuideState.STATE_STEP_GUIDE -> {
                        KeyboardStepGuideFragment.setButtonsEnabled(fragment, true, false)
                        KeyboardStepGuideFragment.setButtonsEnabled(fragment, false, true)
                    }

                    // Unavailable passes false to both calls, while the other two states pass true
                    // to exactly one.
                    ChatGuideState.STATE_STEP_GUIDE_UNAVAILABLE -> {
                        KeyboardStepGuideFragment.setButtonsEnabled(fragment, true, false)
                        KeyboardStepGuideFragment.setButtonsEnabled(fragment, false, false)
                    }

                    else -> {}
                }
            }
        }
    }
}
