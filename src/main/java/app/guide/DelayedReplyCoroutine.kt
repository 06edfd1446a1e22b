package app.guide

import kotlinx.coroutines.delay

/**
 * Waits one second, then appends the reply. A null list counts as empty.
 */
suspend inline fun GuideStateViewModel.delayedReply() {
    delay(1000L)
    val content = CommonChatContent(dialTelReplyString, true)
    // Assigns a new list rather than mutating the old one, so observers see a change.
    stateLiveData.value = ((stateLiveData.value) ?: emptyList()) + content
}
