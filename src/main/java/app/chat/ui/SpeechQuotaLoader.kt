/*
 * Requests the mentor quota in the caller's context, then hands it to updateSpeechQuota on the
 * main thread.
 */
package app.chat.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syvotec.SpeechScriptApi

suspend fun SpeechScriptSearchFragment.loadSpeechQuota() {
    val quota = SpeechScriptApi.getMentorQuota()
    withContext(Dispatchers.Main) { updateSpeechQuota(quota) }
}
