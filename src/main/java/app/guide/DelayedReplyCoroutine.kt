/*
 * After a one-second suspend, appends a reply built from contactText to the view model's messages;
 * ChatReplyJob runs this as a suspend lambda.
 */
package app.guide

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/** Answers the user's message in the chat guide. */
class ChatReplyJob(val viewModel: GuideStateViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.delayedReply()
}

suspend fun GuideStateViewModel.delayedReply() {
    delay(1000L)
    val content = CommonChatContent(contactText, true)
    // A null list counts as empty, and a new list is assigned instead of the old one being
    // mutated.
    messages.value = ((messages.value) ?: emptyList()) + content
}
