package app.intimacy

import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent2
import app.context.AppContext
import app.context.LoadState2
import app.keyboard.registry.VoiceInputManager
import app.session.UserSession
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import fenmeren.QuotaManager
import tracking.Analytics
import tracking.ToastHelper

/**
 * Invoked when the prologue reply status changes. It first makes the current page's holder show
 * loading only while the status is LOADING. It then acts on the status: a success is tracked for
 * non-VIP users and the first reply committed as speech. Empty, error and load-again states show a
 * toast, and any other status does nothing further.
 */
class PrologueSendAction(val layout: IntimacyPrologueInputLayout) : () -> Unit {
  override fun invoke() {
    val loadState = layout.viewModel.replyStatus
    val recyclerView = layout.binding.viewPager.getChildAt(0) as RecyclerView
    val reply = recyclerView.findViewHolderForAdapterPosition(layout.binding.viewPager.currentItem)
    // A null or non-ReplyViewHolder result, such as a page not yet laid out, is skipped.
    if (reply is ReplyViewHolder) {
      if (loadState == LoadState2.LOADING) {
        reply.setLoading(true)
      } else {
        reply.setLoading(false)
      }
    }
    when (loadState) {
      LoadState2.SUCCESS -> {
        if (!UserSession.isVipUser()) {
          val event = AnalyticsEvent2.KEYBOARD_CHAT_CHARACTER_FREE_TIMES_COUNT
          // The type is always "prologue" here, unlike the tab-dependent type used for the chat
          // input.
          val mapOf = mapOf(Pair("times", QuotaManager.currentQuota.toString()), Pair("type", "prologue"))
          event.setParams(mapOf)
          Analytics.track(event)
        }
        // first() throws NoSuchElementException if SUCCESS arrives with an empty replies list.
        val text = layout.viewModel.replies.first().reply
        VoiceInputManager.commitSpeech(text)
      }
      LoadState2.EMPTY -> {
        // EMPTY and LOAD_AGAIN show the same fixed literal message.
        ToastHelper.show(layout, "暂无合适回复，试试别的风格或内容吧～")
      }
      LoadState2.ERROR -> {
        val string = AppContext.getString2(2131952479)
        ToastHelper.show(layout, string)
      }
      LoadState2.LOAD_AGAIN -> {
        ToastHelper.show(layout, "暂无合适回复，试试别的风格或内容吧～")
      }
      else -> {
      }
    }
  }
}
