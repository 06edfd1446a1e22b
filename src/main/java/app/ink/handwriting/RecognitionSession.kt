package app.ink.handwriting

import recognition.BitmapPoolWrapper
import recognition.InkData
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Tracking object per handwriting recognition attempt.
 * Holds the ink and the flags used for cancellation and result delivery.
 */
class RecognitionSession(
    recognizer: BitmapPoolWrapper,
    val ink: InkData,
) {
    /**
     * The flags are atomic so cancellation and delivery can be set from different threads.
     */
    val cancelled = AtomicBoolean(false)
    val delivered = AtomicBoolean(false)
}
