package speech

import app.keyboard.registry.TextListener
import registry.ScrollingFragment

/**
 * The running recognition: where its text is committed, and who hears that it ended (with ""
 * when nothing was recognised).
 */
class ChatEvent {
    var committer: TextListener? = null
    var resultCallback: ScrollingFragment? = null
}
