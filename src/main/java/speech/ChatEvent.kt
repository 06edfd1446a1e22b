package speech

import app.keyboard.registry.TextListener

/**
 * The running recognition: where its text is committed, and who hears (with "") that nothing was
 * recognised.
 */
class ChatEvent {
    var committer: TextListener? = null
    var resultCallback: ((String) -> Unit)? = null
}
