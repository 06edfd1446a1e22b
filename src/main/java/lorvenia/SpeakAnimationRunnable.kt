/*
 * Starts or stops one row's speaking animation. Mode 0 stores the id of the item at position and
 * sends the start payload, and any other mode clears the id to -1 and sends the stop payload.
 */
package lorvenia

class SpeakAnimationRunnable(
    private val adapter: PhraseDetailAdapter,
    private val position: Int,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Becomes -1 when the item isn't loaded. E.g. position 3 holding id 42 stores 42,
                // so later full binds of that item also show the animation.
                adapter.speakingPosition = adapter.getItemAt(position)?.id ?: -1
                adapter.notifyItemChanged(position, "start_speak_animation")
            }
            else -> {
                adapter.speakingPosition = -1
                adapter.notifyItemChanged(position, "stop_speak_animation")
            }
        }
    }
}
