/*
 * Runs one AI reply round off the main thread. It first checks that a style is selected in modes 1
 * and 2 and that a free user has replies left. It then saves the user's message and shows a
 * waiting item on Main. Next it asks the mentor endpoint in mode 3, or the style reply endpoint
 * otherwise. The first reply is saved and its language logged, while an empty or failed result
 * goes to SortedListUpdate. Usage tracking follows either outcome.
 */
package app.chat.listener

import analytics.AnalyticsEvent2
import androidx.fragment.app.ZAJ
import app.chat.model.WaitingReplyItem
import app.network.ErrorResult
import app.network.SuccessResult
import app.session.LoginType
import app.session.UserSession
import com.lanvovio.chat.R
import com.lanvovio.chat.ai.db.ChatItem
import com.lanvovio.chat.speechscript.model.SpeechScriptMentorRequestParam
import com.lanvovio.chat.speechscript.model.SpeechScriptReply
import com.lanvovio.chat.speechscript.model.SpeechScriptReplyRequestParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syvotec.SpeechScriptApi
import tracking.Analytics
import garmeren.UserChatInfoManager

/**
 * onResult must be noinline because it is passed into the SortedListUpdate constructor. It gets 2
 * when no style is selected, 0 when the quota lookup returns null, and 1 when no replies remain.
 */
@Suppress("NOTHING_TO_INLINE", "UNCHECKED_CAST")
suspend inline fun aiReplyCoroutine(
    viewModel: ChatViewModel,
    noinline onResult: (Int) -> Unit,
    text: String
) {
    val mode = viewModel.getChatMode()
    // 回复与润色模式需要先选择角色
    if ((mode == 1 || mode == 2)
        && UserChatInfoManager.userInfo.selectedStyleId == null
    ) {
        onResult.invoke(2)
        return
    }
    // 仅非vip用户需要检查剩余次数
    val isFree = !UserSession.isVipUser()
    if (isFree) {
        // A null quota ends the call with code 0 before anything is saved or shown.
        val quota = SpeechScriptApi.getMentorQuota() ?: return onResult.invoke(0)
        if (quota.replyRemainNum <= 0) {
            onResult.invoke(1)
            return
        }
    }
    // 发送我的消息
    viewModel.saveChatItem(
        ChatItem(mode, if (viewModel.currentSex() == 1) 48 else 49, text)
    )
    val loadingIcon = WaitingReplyItem(
        if (mode == 3) R.drawable.anim_reply_mentor
        else R.drawable.anim_reply_loading
    )
    withContext(Dispatchers.Main) { chatHistoryAppend(viewModel, loadingIcon) }
    // 发起AI回复请求
    val realMode = viewModel.modeLive.value ?: return
    val temperature = viewModel.temperatureLive.value ?: return
    // Only a SuccessResult is used. Any other result, or a second failure after the 403 re-login,
    // yields null.
    val replies: List<SpeechScriptReply>? = if (realMode == 3) {
        val param = SpeechScriptMentorRequestParam(text, temperature, isFree)
        val result = SpeechScriptApi.sendMentorRequest(param)
        if (result is SuccessResult) {
            result.data as List<SpeechScriptReply>
        } else if (result is ErrorResult && result.code == 403
            // 403 时以设备身份重新登录，成功后重试一次
            && UserChatInfoManager.remoteDataSource?.login(LoginType.DEVICE) != null
        ) {
            val retry = SpeechScriptApi.sendMentorRequest(param)
            if (retry is SuccessResult) retry.data as List<SpeechScriptReply> else null
        } else {
            null
        }
    } else {
        // 回复与润色需要已选择的角色
        val styleId = UserChatInfoManager.userInfo.selectedStyleId ?: return
        SpeechScriptApi.getSpeechScriptReplies(
            SpeechScriptReplyRequestParam(
                styleId, text, realMode, temperature, isFree
            )
        )
    }
    // Only the first reply is kept, and a missing langStr is reported as an empty string.
    if (!replies.isNullOrEmpty()) {
        val reply = replies.first()
        // 上报AI接口的返回语言
        val languageEvent = AnalyticsEvent2.AI_REQUEST_LANGUAGE
        languageEvent.setParams(
            mapOf(
                "type" to (if (realMode == 3) "ai_mentor" else "ai_reply"),
                "language" to (reply.langStr ?: ""),
            )
        )
        Analytics.logEvent(languageEvent)
        // 保存AI回复
        viewModel.saveChatItem(
            ChatItem(mode, if (realMode == 3) 34 else 19, reply.reply)
        )
    } else {
        // A null or empty list, which includes any failed request, is handed to SortedListUpdate
        // on Main together with the caller's callback.
        withContext(Dispatchers.Main) { SortedListUpdate(viewModel, onResult).invoke() }
    }
    // 上报用户行为埋点
    if (mode == 3) {
        val mentorEvent = AnalyticsEvent2.AI_MENTOR_USE
        ZAJ.v("vip_state", if (UserSession.isVipUser()) "vip" else "none_vip", mentorEvent, mentorEvent)
    } else {
        val replyEvent = AnalyticsEvent2.AI_REPLY_USE
        replyEvent.setParams(
            mapOf(
                "source" to "home",
                "character" to (UserChatInfoManager.userInfo.selectedStyleName ?: ""),
                "mode" to (if (mode == 1) "chat_mode_reply"
                else "chat_mode_polish"),
                "vip_state" to if (UserSession.isVipUser()) "vip" else "none_vip",
            )
        )
        Analytics.logEvent(replyEvent)
    }
}
