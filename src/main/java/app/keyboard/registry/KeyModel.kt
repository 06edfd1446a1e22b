package app.keyboard.registry

/**
 * How a key was pressed. Voice keys use [PRESS] to start and [RELEASE] to stop recording, so the
 * order of the values matters to the key handlers that match on ordinal.
 */
enum class KeySource {
    CLICK,
    LONG_PRESS_START,
    LONG_PRESS_REPEAT,
    PRESS,
    RELEASE,
}

/** The keyboard session the service shows; KeyboardController is the one in use. */
interface ActiveHolder

/** Per-engine composing state, reset when the keyboard hides or its type is left. */
interface PendingTimer {
    fun reset()
}

typealias KeyCode = KeyAction2
typealias KeyAction = KeySource
typealias SessionHost = ActiveHolder
typealias Candidate = jalralia.Candidate
typealias HandwritingPoint = jalralia.HandWritePoint
typealias MatchResult = MatchResult2
typealias TextListener = jalralia.SpeechRequester
