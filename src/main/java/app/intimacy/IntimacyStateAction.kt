package app.intimacy

import analytics.AnalyticsEvent2
import app.context.AppContext
import app.context.LoadState2
import app.keyboard.registry.VoiceInputManager
import app.session.UserSession
import com.lanvovio.chat.characters.model.Reply
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import fenmeren.QuotaManager
import tracking.Analytics
import tracking.ToastHelper

/**
 * Invoked for IntimacyInputView. Type 0 reacts to the session's load state, and any other type
 * refreshes the retry button. For type 0 it first starts or stops the animation on the selected
 * adapter item. It then acts on the outcome: a success is tracked and its reply committed as
 * speech, and empty, error and load-again states show a toast.
 */
class IntimacyStateAction(val view: IntimacyInputView, val type: Int) : () -> Unit {
  override fun invoke() {
    if (type == 0) {
      val state = view.session.state
      val adapter = view.adapter
      when {
        // LOADING starts the animation on the selected row through a payload. Every other state
        // stops it and resets the selection to -1, so a later LOADING with nothing selected
        // changes no row.
        state == LoadState2.LOADING -> {
          val index = adapter.selectedPosition
          if (index != -1) {
            adapter.notifyItemChanged(index, "start_animation")
          }
        }
        else -> {
          val index = adapter.selectedPosition
          if (index != -1) {
            adapter.notifyItemChanged(index, "stop_animation")
            adapter.selectedPosition = -1
          }
        }
      }
      when (state) {
        LoadState2.SUCCESS -> {
          // Only non-VIP users are tracked. Example: quota 3 on tab 1 sends times "3" and type
          // "reply"; any other tab sends type "speak".
          if (!UserSession.isVipUser()) {
            val event = AnalyticsEvent2.KEYBOARD_CHAT_CHARACTER_FREE_TIMES_COUNT
            val strArr = arrayOf(Pair("times", QuotaManager.currentQuota.toString()))
            event.setParams(if (view.currentTab == 1) mapOf(*strArr, Pair("type", "reply")) else mapOf(*strArr, Pair("type", "speak")))
            Analytics.track(event)
          }
          // first() throws NoSuchElementException if a SUCCESS state comes with no results, and
          // the element must be a Reply.
          val reply = view.session.results.first() as Reply
          val languageEvent = AnalyticsEvent2.AI_REQUEST_LANGUAGE
          // A null langStr is sent as an empty string.
          val mapOf = mapOf(Pair("type", "character_keyboard"), Pair("language", reply.langStr ?: ""))
          languageEvent.setParams(mapOf)
          Analytics.track(languageEvent)
          VoiceInputManager.commitSpeech(reply.reply)
        }
        LoadState2.EMPTY -> {
          ToastHelper.show(view, "暂无合适回复，试试别的风格或内容吧～")
        }
        LoadState2.ERROR -> {
          val string = AppContext.getString2(2131952479)
          ToastHelper.show(view, string)
        }
        // LOAD_AGAIN shows the same fixed message as EMPTY.
        LoadState2.LOAD_AGAIN -> {
          ToastHelper.show(view, "暂无合适回复，试试别的风格或内容吧～")
        }
        else -> {
        }
      }
    } else {
      // Shows the current quota number as the button's text.
      view.binding.retryBtn.setText(QuotaManager.currentQuota.toString())
    }
  }
}
