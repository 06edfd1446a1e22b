/*
 * Handles toolbar button clicks on KeyboardPanelView, with one listener instance per button chosen
 * by an action number. Most actions first reset keyboard input, then show or toggle a panel in the
 * view's binding, and several log an analytics event. Actions 3 and 4 together manage keyboard
 * type 32. Action 4 switches to that type and hides the type selector, and action 3 returns to
 * lastKeyboardType while it is active.
 */
package app.ime.ui

import android.view.View
import analytics.AnalyticsEvent
import analytics.AnalyticsEvent2
import app.session.UserSession
import clipboard.ClipboardHelper
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import tracking.Analytics
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.ZAJ

/**
 * Click listener for the keyboard toolbar buttons, selected by [action]
 */
class KeyboardToolbarClickListener : View.OnClickListener {
    val keyboardPanelView: KeyboardPanelView
    val action: Int

    /**
     * Constructor
     * @param view The KeyboardPanelView instance
     * @param action Action type:
     *   0 = keyboardToggle
     *   1 = inputHide/clearText
     *   2 = wordViewClick
     *   3 = keyboardTypeSelect
     *   4 = voiceToggle
     *   5 = settingsBtn
     *   6 = chatSearchBtn
     *   7 = commonPhraseBtn
     *   any other value = clipboardContent
     */
    constructor(view: KeyboardPanelView, action: Int) : super() {
        this.keyboardPanelView = view
        this.action = action
    }

    override fun onClick(v: View?) {
        val kpv = keyboardPanelView

        when (action) {
            0 -> { // keyboardToggle
                // Input is reset before the keyboard view is shown and the change is logged.
                kpv.resetKeyboardInput()
                kpv.showKeyboardView()
                val analyticsEvent = AnalyticsEvent2.KEYBOARD_CHANGE_BTN
                ZAJ.v("type", "character_keyboard", analyticsEvent, analyticsEvent)
            }

            1 -> { // inputHide/clearText
                kpv.handleClearOrCloseClick()
            }

            2 -> { // wordViewClick
                kpv.onShowCallback?.invoke()
            }

            3 -> { // keyboardTypeSelect
                // While type 32 is active, this button restores the previous type instead of
                // opening the selector.
                if (kpv.keyboardType == 32) {
                    kpv.keyboardType = kpv.lastKeyboardType
                } else {
                    val binding = kpv.binding
                    val selectView = binding.keyboardTypeSelectView
                    if (selectView.getVisibility() == View.VISIBLE) {
                        selectView.setVisibility(View.GONE)
                    } else {
                        // Syncs the selector to the current type before showing it, and a second
                        // click hides it again.
                        selectView.settingList.setCurrentType(kpv.keyboardType)
                        selectView.setVisibility(View.VISIBLE)
                    }
                }
            }

            4 -> { // voiceToggle
                // Does nothing when type 32 is already active.
                if (kpv.keyboardType != 32) {
                    kpv.binding.keyboardTypeSelectView.setVisibility(View.GONE)
                    kpv.keyboardType = 32
                }
            }

            5 -> { // settingsBtn
                Analytics.track(AnalyticsEvent.KEYBOARD_SETTING_ICON_CLICK)
                kpv.resetKeyboardInput()
                kpv.binding.keyboardSettings.setVisibility(View.VISIBLE)
            }

            6 -> { // chatSearchBtn
                val event6 = AnalyticsEvent2.KEYBOARD_CHAT_BTN_CLICK
                event6.setParams(mapOf("type" to if (UserSession.isVipUser()) "vip" else "non-vip"))
                Analytics.track(event6)

                kpv.resetKeyboardInput()
                val binding6 = kpv.binding
                val chatSearchView = binding6.keyboardChatSearch
                // A second click while chat search is visible does not hide it. Instead it resets
                // the settings panel, clears focus from the third panel and shows the first panel
                // again. Otherwise a search with null input runs before the view appears.
                if (chatSearchView.getVisibility() == View.VISIBLE) {
                    binding6.keyboardSettings.reset()
                    val itemBinding = chatSearchView.binding
                    val chatSearchView2 = itemBinding.thirdPanel as ChatSearchView
                    chatSearchView2.clearFocus()
                    (itemBinding.firstPanel as ConstraintLayout).setVisibility(View.VISIBLE)
                } else {
                    chatSearchView.search(null)
                    chatSearchView.setVisibility(View.VISIBLE)
                }
                // Both the chat search and common phrase actions switch the full-screen
                // handwriting pad off.
                kpv.updateFullScreenHandwritingPad(false)
            }

            7 -> { // commonPhraseBtn
                val event7 = AnalyticsEvent2.KEYBOARD_PHRASE_BTN_CLICK
                event7.setParams(mapOf("type" to if (UserSession.isVipUser()) "vip" else "non-vip"))
                Analytics.track(event7)

                kpv.resetKeyboardInput()
                val binding7 = kpv.binding
                binding7.commonPhrase.setVisibility(View.VISIBLE)
                // The panel is made visible first and then refreshed.
                binding7.commonPhrase.refresh()
                kpv.updateFullScreenHandwritingPad(false)
            }

            else -> { // clipboardContent
                val lastText = ClipboardHelper.lastText
                // Nothing happens when there is no last clipboard text. Otherwise the text goes to
                // the callback and the clipboard group is hidden.
                if (lastText != null) {
                    kpv.onClipboardContentClickCallback?.invoke(lastText)
                    kpv.hideClipboardGroup()
                }
            }
        }
    }
}
