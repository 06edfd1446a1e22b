/*
 * Routes callbacks from keyboard widgets to a KeyboardLayout. The integer kind is fixed at
 * construction; it selects the behaviour and the type the untyped argument is cast to, and a wrong
 * argument type throws ClassCastException at that cast. Depending on the kind, a call forwards to
 * a listener field on the layout, changes the keyboard type or toggles a panel. Kinds that no
 * branch matches may launch an incentive ad screen at most once per calendar day. Return values
 * vary by kind: Unit, true or false.
 */
package app.keyboard.callbacks

import app.session.UserSession
import tracking.Analytics as AnalyticsReporter
import analytics.AnalyticsEvent
import android.content.ComponentName
import android.content.Intent
import android.view.View
import androidx.core.content.edit
import app.ad.prefs.AdPrefs
import com.talrovan.input.ad.model.AdConfig
import com.lanvovio.ime.ui.widget.chat.KeyboardChatSearchView
import jalralia.Candidate
import jalralia.HandWritePoint
import java.util.Calendar

class KeyboardActionListener(
    val kind: Int,
    val target: KeyboardLayout,
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> {
            onHandwritingInput(value as List<HandWritePoint>)
        }

        // Kind 4 goes to the candidate click listener; kinds 1 and 5 go to the syllable item
        // listener (see notifyCandidateClicked).
        1, 4, 5 -> {
            notifyCandidateClicked(value as Candidate)
        }

        // For kind 2 the argument is a keyboard type. For kind 6 it is a toolbar action code (see
        // onMenuItemSelected).
        2, 6 -> {
            onMenuItemSelected(value as Int)
        }

        // This returns false, while kind 4 reaches the same listener and returns Unit.
        3 -> {
            val candidate = value as Candidate
            target.onCandidateViewClickListener?.invoke(candidate)
            false
        }

        // The assignment is skipped when the type is unchanged. The type picker is hidden either
        // way, and the call returns true.
        7 -> {
            val menuId = value as Int
            if (menuId != target.keyboardType) {
                target.keyboardType = menuId
            }
            target.binding.keyboardTypeSelectView.visibility = View.GONE
            true
        }

        // Kind 8 passes the Boolean to the voice recognition listener; kind 11 uses it to turn the
        // full-screen handwriting pad on or off.
        8, 11 -> {
            val fullscreen = value as Boolean
            when (kind) {
                8 -> target.onVoiceRecognitionEventListener?.invoke(fullscreen)
                else -> target.updateFullScreenHandwritingPad(fullscreen)
            }
            Unit
        }

        9 -> {
            val accent = value as String
            target.onVoiceAccentSelectedCallback?.invoke(accent)
            Unit
        }

        // Behaves exactly like kind 0.
        10 -> {
            onHandwritingInput(value as List<HandWritePoint>)
        }

        else -> {
            val adConfig = value as AdConfig
            // Nothing happens unless the ad prefs flag asking for the expiration dialog is set.
            if (AdPrefs.getPrefs().getBoolean("need_show_incentive_expiration_dialog", false)) {
                val savedTimeInMillis = AdPrefs.getPrefs().getLong("show_incentive_expiration_dialog_time", 0L)
                val currentTimeInMillis = System.currentTimeMillis()

                val calendarCurrent = Calendar.getInstance().apply {
                    timeInMillis = currentTimeInMillis
                }
                val calendarSaved = Calendar.getInstance().apply {
                    timeInMillis = savedTimeInMillis
                }

                // Year and day of year are compared in the default time zone, which limits the
                // launch to once per calendar day. A missing timestamp defaults to 0, which falls
                // in 1970, so the first check passes.
                if (calendarCurrent.get(Calendar.YEAR) != calendarSaved.get(Calendar.YEAR) ||
                    calendarCurrent.get(Calendar.DAY_OF_YEAR) != calendarSaved.get(Calendar.DAY_OF_YEAR)
                ) {
                    // The launch is skipped while an incentive is active or when the user is VIP.
                    if (!AdPrefs.isIncentiveActive()) {
                        if (!UserSession.isVipUser()) {
                            val intent = Intent()
                            intent.setComponent(
                                ComponentName(
                                    "com.talrovan.input",
                                    "com.talrovan.input.component.TransparentActivity"
                                )
                            )
                            // Android requires NEW_TASK when an activity is started from a context
                            // that is not an Activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.putExtra("show_incentive_ad", true)
                            intent.putExtra(
                                "source",
                                "membership_expires_popups"
                            )
                            target.context.startActivity(intent)
                            // The timestamp is written only after startActivity returns. If the
                            // launch throws, the day stays unmarked and the next call tries again.
                            AdPrefs.getPrefs().edit {
                                this.putLong(
                                    "show_incentive_expiration_dialog_time",
                                    System.currentTimeMillis()
                                )
                            }
                        }
                    }
                }
            }
            Unit
        }
    }

    private fun notifyCandidateClicked(candidate: Candidate) {
        when (kind) {
            4 -> target.onCandidateViewClickListener?.invoke(candidate)
            else -> target.onSyllableItemClickListener?.invoke(candidate)
        }
    }

    /**
     * For kind 2 the id is the keyboard type itself, and ids of zero or below are ignored. For
     * other kinds the id picks an action: 7 toggles the type picker, 8 opens common phrases, 9
     * opens chat and 10 switches to keyboard type 32.
     */
    private fun onMenuItemSelected(menuId: Int) {
        when (kind) {
            2 -> {
                if (menuId > 0 && target.keyboardType != menuId) {
                    target.keyboardType = menuId
                }
            }

            else -> when (menuId) {
                7 -> {
                    // While type 32 is active, action 7 goes back to lastKeyboardType instead of
                    // opening the picker.
                    if (target.keyboardType == 32) {
                        target.keyboardType = target.lastKeyboardType
                        target.hideKeyboardSettings()
                    } else {
                        // Otherwise the picker toggles. A visible picker is hidden; a hidden
                        // picker is first set to the current type, so its selection matches when
                        // it is shown.
                        if (target.binding.keyboardTypeSelectView.visibility == View.VISIBLE) {
                            target.binding.keyboardTypeSelectView.visibility = View.GONE
                        } else {
                            target.hideKeyboardSettings()
                            target.binding.keyboardTypeSelectView.settingList.setCurrentType(
                                target.keyboardType
                            )
                            target.binding.keyboardTypeSelectView.visibility = View.VISIBLE
                        }
                    }
                }

                8 -> {
                    val message = if (UserSession.isVipUser()) "vip" else "non-vip"
                    AnalyticsEvent.KEYBOARD_PHRASE_BTN_CLICK.setParams(mapOf("type" to message))
                    AnalyticsReporter.report(AnalyticsEvent.KEYBOARD_PHRASE_BTN_CLICK)
                    target.hideKeyboardSettings()
                    // Pending input is cleared before the phrase panel refreshes, and the
                    // full-screen handwriting pad is turned off afterwards.
                    target.clearKeyboardInput()
                    with(target.binding.commonPhrase) {
                        visibility = View.VISIBLE
                        refresh()
                    }
                    target.updateFullScreenHandwritingPad(false)
                }

                9 -> {
                    val message = if (UserSession.isVipUser()) "vip" else "non-vip"
                    AnalyticsEvent.KEYBOARD_CHAT_BTN_CLICK.setParams(mapOf("type" to message))
                    AnalyticsReporter.report(AnalyticsEvent.KEYBOARD_CHAT_BTN_CLICK)
                    target.hideKeyboardSettings()
                    target.clearKeyboardInput()

                    // If chat search is already visible, the chat panel is reset and the search
                    // field loses focus, with no new search. Otherwise a search with a null query
                    // runs before the view is shown.
                    if (target.binding.keyboardChatSearch.visibility == View.VISIBLE) {
                        target.binding.keyboardChatPanel.reset()
                        target.binding.keyboardChatSearch.binding.chatSearchView.clearFocus()
                        target.binding.keyboardChatSearch.binding.obdaNorRootView.visibility = View.VISIBLE
                    } else {
                        KeyboardChatSearchView.initialState
                        target.binding.keyboardChatSearch.performSearch(null)
                        target.binding.keyboardChatSearch.visibility = View.VISIBLE
                    }

                    target.updateFullScreenHandwritingPad(false)
                }

                10 -> {
                    target.hideKeyboardSettings()
                    // Type 32 is set, and the picker hidden, only when that type is not already
                    // active.
                    if (target.keyboardType != 32) {
                        target.binding.keyboardTypeSelectView.visibility = View.GONE
                        target.keyboardType = 32
                    }
                }

            }
        }
    }

    private fun onHandwritingInput(points: List<HandWritePoint>) {
        target.onHandwritingInputListener?.invoke(points)
    }

}
