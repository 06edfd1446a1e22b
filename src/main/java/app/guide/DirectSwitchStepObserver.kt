/*
 * Observes either a Player or a ChatGuideState for the direct-switch guide fragment, and the
 * constructor's kind chooses which. Kind 0 attaches the player to the binding's player view. Any
 * other kind maps the state to enabled flags for the switch buttons and sets a step hint. States
 * other than the three listed leave the screen unchanged.
 */
package app.guide

import app.databinding.DirectSwitchGuideFragmentBinding
import com.google.android.exoplayer2.Player
import com.talrovan.input.R
import com.talrovan.input.guide.KeyboardDirectSwitchStepGuideFragment

class DirectSwitchStepObserver(private val fragment: KeyboardDirectSwitchStepGuideFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        // Kind is fixed at construction, so one instance handles one type of value; a nonzero-kind
        // observer given a Player would fail the ChatGuideState cast.
        when (kind) {
            0 -> {
                // A kind-0 observer throws if it is handed null or anything other than a Player.
                val player = p1 as Player
                val binding = fragment.binding as DirectSwitchGuideFragmentBinding
                binding.playerView.player = player
            }
            else -> {
                // The nullable cast lets a null state through, and null falls to the else branch
                // without any change.
                val state = p1 as ChatGuideState?
                when (state) {
                    // Each state makes one call with true and one with false as the second
                    // argument, with the third argument giving that variant's enabled flag; step
                    // one enables only the true variant.
                    ChatGuideState.STATE_ENABLE_KEYBOARD -> {
                        KeyboardDirectSwitchStepGuideFragment.setSwitchButtonsEnabled(fragment, true, true)
                        KeyboardDirectSwitchStepGuideFragment.setSwitchButtonsEnabled(fragment, false, false)
                        val binding = fragment.binding as DirectSwitchGuideFragmentBinding
                        binding.stepHint.setText(R.string.direct_switch_step1_hint)
                    }
                    ChatGuideState.STATE_SWITCH_KEYBOARD_BY_GUIDE_BUTTON -> {
                        // Step two reverses step one: the true variant is disabled, the false
                        // variant is enabled and the step-two hint is shown.
                        KeyboardDirectSwitchStepGuideFragment.setSwitchButtonsEnabled(fragment, true, false)
                        KeyboardDirectSwitchStepGuideFragment.setSwitchButtonsEnabled(fragment, false, true)
                        val binding = fragment.binding as DirectSwitchGuideFragmentBinding
                        binding.stepHint.setText(R.string.direct_switch_step2_hint)
                    }
                    ChatGuideState.STATE_CHAT_GUIDE -> {
                        // The chat guide state turns both variants off but keeps the step-two hint text.
                        KeyboardDirectSwitchStepGuideFragment.setSwitchButtonsEnabled(fragment, true, false)
                        KeyboardDirectSwitchStepGuideFragment.setSwitchButtonsEnabled(fragment, false, false)
                        val binding = fragment.binding as DirectSwitchGuideFragmentBinding
                        binding.stepHint.setText(R.string.direct_switch_step2_hint)
                    }
                    else -> return
                }
            }
        }
    }
}
