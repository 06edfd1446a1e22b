/*
 * Requests speech-script replies for a query. Non-VIP users first spend one unit of remainQuota,
 * which is saved to shared preferences before the request. An AI_REPLY_USE analytics event is then
 * reported, the reply API is called, and applyReply receives the result on the main thread.
 */
package app.chat

import app.session.UserSession
import androidx.core.content.edit
import analytics.AnalyticsEvent
import app.prefs.AppPreferences
import syvotec.SpeechScriptApi
import tracking.Analytics as AnalyticsReporter
import com.lanvovio.chat.speechscript.model.SpeechScriptReplyRequestParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatFragment.speechReplyRequest(query: String) {
    if (!UserSession.isVipUser()) {
        remainQuota--
        AppPreferences.sharedPreferences().edit {
            putInt("speech_script_reply_remain_quota", remainQuota)
        }
    }
    // The character id falls back to 8 when no character is selected; the last argument is true
    // only for non-VIP users.
    val param = SpeechScriptReplyRequestParam(
        character?.id ?: 8,
        query,
        1,
        intimacy,
        !UserSession.isVipUser()
    )

    val event = AnalyticsEvent.AI_REPLY_USE
    event.putParams(
        mapOf(
            "source" to "search",
            "character" to (character?.name ?: ""),
            "mode" to "chat_mode_reply",
            "vip_state" to if (UserSession.isVipUser()) "vip" else "none_vip",
        )
    )
    AnalyticsReporter.report(event)

    val result = SpeechScriptApi.getSpeechScriptReplies(param)
    withContext(Dispatchers.Main) { applyReply(result) }
}
