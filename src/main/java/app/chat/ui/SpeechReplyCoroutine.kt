/*
 * Requests AI replies for a speech script and shows them in replyAdapter. Non-VIP users first lose
 * one unit of remainQuota, and the new value is saved to preferences. A usage event is then
 * logged, replies are fetched, and the list is updated on the main dispatcher.
 */
package app.chat.ui

import analytics.AnalyticsEvent2
import app.session.UserSession
import com.lanvovio.chat.speechscript.model.SpeechScriptReplyRequestParam
import kotlinx.coroutines.Dispatchers
import lorderen.CoroutineLauncher
import torvelix.AppSettings
import syvotec.SpeechScriptApi
import tracking.Analytics

suspend fun SpeechScriptSearchFragment.speechReplyCoroutine(speechScript: String) {
    if (!UserSession.isVipUser()) {
        // The decrement happens before the request, so a request that then throws has still used
        // the quota. For example, 3 becomes 2 and 2 is saved under the key.
        remainQuota--
        val data = remainQuota
        val key = "speech_script_reply_remain_quota"
        val prefs = AppSettings.getPrefs()
        val readableDatabase = prefs.edit()
        readableDatabase.putInt(key, data)
        readableDatabase.apply()
    }

    val characterId = characterDetail?.id ?: 8

    // The last argument is true for non-VIP users.
    val param = SpeechScriptReplyRequestParam(characterId, speechScript, 1, dimAlpha, UserSession.isVipUser().not())

    val event = AnalyticsEvent2.AI_REPLY_USE
    val params = mapOf(
        "source" to "search",
        "character" to (characterDetail?.name ?: ""),
        "mode" to "chat_mode_reply",
        "vip_state" to if (UserSession.isVipUser()) "vip" else "none_vip"
    )
    event.setParams(params)
    Analytics.track(event)

    val response = SpeechScriptApi.getSpeechScriptReplies(param)

    // Adapter and scrolling work runs on the main dispatcher. The scroll to position 1 happens
    // only when the adapter has items.
    CoroutineLauncher.runWithContext(Dispatchers.Main) {
        replyAdapter.setItems(response, speechScript, characterDetail?.name, characterDetail?.avatar)
        if (replyAdapter.itemCount > 0) {
            binding.recyclerView.smoothScrollToPosition(1)
        }
    }
}
