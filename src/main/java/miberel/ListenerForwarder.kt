/*
 * Forwards one panel event to the controller's current listener chosen by kind: 0 sends a list to
 * candidateListListener, 1 a candidate click, anything else a syllable click; a null listener
 * drops the event.
 */
package miberel

import app.keyboard.registry.Candidate

class ListenerForwarder(
    @JvmField val controller: KeyboardController,
    @JvmField val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val list = value as List<*>
                controller.candidateListListener?.invoke(list)
            }
            1 -> {
                val candidate = value as Candidate
                controller.candidateClickListener?.invoke(candidate)
            }
            else -> {
                val candidate = value as Candidate
                controller.syllableClickListener?.invoke(candidate)
            }
        }
    }
}
