/*
 * Runs one of several keyboard panel actions chosen by kind, so one class can serve as many
 * no-argument callbacks. Most branches reset the current input, reveal a panel from the binding
 * and request a new layout. The others toggle the full-screen handwriting setting, refresh the
 * handwriting pad, or switch to the inspirational chat or the keyboard view.
 */
package app.ime.ui

import android.view.View
import analytics.AnalyticsEvent
import app.skin.SkinManager
import torvelix.AppSettings
import tracking.Analytics

class KeyboardActionRunner(
    val owner: KeyboardPanelView,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Flips the stored flag: if handwriting mode was on, false is written, and the
                // reverse.
                val enabled = !AppSettings.isFullScreenHandwritingMode()
                val editor = AppSettings.prefs.edit()
                editor.putBoolean("isFullScreenHandwritingMode", enabled)
                editor.apply()
                // The toggle button's icon is looked up through the skin manager for the last
                // keyboard type.
                owner.binding.keyboardTypeToggle.setImageDrawable(
                    SkinManager.instance.getDrawable(
                        KeyboardPanelView.getTypeIconResId(
                            owner.lastKeyboardType
                        )
                    )
                )
                // Called with forceShow = false whichever value was just stored.
                owner.updateFullScreenHandwritingPad(forceShow = false)
            }

            1 -> {
                owner.updateFullScreenHandwritingPad(forceShow = false)
            }

            2 -> {
                owner.updateFullScreenHandwritingPad(forceShow = false)
            }

            3 -> {
                // Input is reset before the prologue layout is reloaded and shown; requestLayout
                // then makes the panel measure the newly visible child.
                owner.resetKeyboardInput()
                owner.binding.prologueInputLayout.reload()
                owner.binding.prologueInputLayout.setVisibility(View.VISIBLE)
                owner.requestLayout()
            }

            4 -> {
                Analytics.track(AnalyticsEvent.CHARACTER_KEYBOARD_SETTING_CLICK)
                owner.resetKeyboardInput()
                owner.binding.keyboardCharacterSetting.setVisibility(View.VISIBLE)
                owner.binding.keyboardCharacterSetting.updateCharacterItem()
                owner.requestLayout()
            }

            5 -> {
                owner.resetKeyboardInput()
                owner.binding.characterChatQuotaDetail.setVisibility(View.VISIBLE)
                owner.binding.characterChatQuotaDetail.refreshQuotaText()
                owner.requestLayout()
            }

            6 -> {
                // Hides the quota detail that kind 5 shows before returning to the inspirational
                // chat.
                owner.binding.characterChatQuotaDetail.setVisibility(View.GONE)
                owner.showInspirationalChat()
            }

            7 -> {
                Analytics.track(AnalyticsEvent.CHARACTER_KEYBOARD_SWITCH_CLICK)
                owner.showKeyboardView()
                owner.verifyPackageInstall()
            }

            8 -> {
                owner.showInspirationalChat()
            }

            else -> {
                // Every other kind hides the character setting panel that kind 4 shows, then
                // returns to the chat.
                owner.binding.keyboardCharacterSetting.setVisibility(View.GONE)
                owner.showInspirationalChat()
            }
        }
    }
}
