/*
 * Handles the two switches on the TTS settings screen. Key 0 handles text-to-speech and any other
 * key handles click reading. Each change is logged with the user's VIP state and the switch state,
 * and the new value is stored at once. Turning a feature on as a non-VIP user shows a promo
 * dialog, then switches it back off and stores false. Click reading also needs accessibility. When
 * that is off, the code opens the accessibility settings and the guide, and reverts the switch in
 * the same way. Only a change that stands refreshes the matching label on the fragment.
 */
package app.tts.settings

import analytics.AnalyticsEvent2
import android.content.Intent
import android.widget.CompoundButton
import androidx.core.content.edit
import app.callbacks.DispatchLambda
import app.context.AccessibilityUtil
import com.talrovan.input.guide.GuideOpenClickReadingActivity
import app.promo.PromoDialog
import torvelix.AppSettings
import tracking.Analytics
import app.session.UserSession

class TtsSettingsCheckedListener(
    private val source: TtsSettingsFragment,
    private val key: Int,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean,
    ) {
        when (key) {
            0 -> {
                val event = AnalyticsEvent2.KEYBOARD_PLAY_BTN_CLICK
                val pairs =
                    arrayOf(
                        "type" to if (UserSession.isVipUser()) "vip" else "non-vip",
                        "state" to if (isChecked) "open" else "close",
                    )
                // The two pairs become the event's parameters, for example type non-vip and state
                // open.
                event.setParams(mapOf(*pairs))
                Analytics.track(event)
                val prefs = AppSettings.prefs
                // The value is stored before the VIP check. Where the switch is turned back off below,
                // false is stored too: the switch does not call this listener again from inside it.
                prefs.edit {
                    putBoolean("isTtsEnabled", isChecked)
                }
                // Turning the switch off, or turning it on as a VIP user, skips the promo and goes
                // straight to the label refresh.
                if (isChecked && !UserSession.isVipUser()) {
                    PromoDialog(
                        source.requireContext(),
                        1,
                    ).showAtToken(source.binding!!.root)
                    // The label still shows off, as it did before the tap.
                    source.binding!!.ttsSwitch.isChecked = false
                    prefs.edit { putBoolean("isTtsEnabled", false) }
                    return
                }
                source.refreshTtsLabel()
            }
            else -> {
                val event = AnalyticsEvent2.KEYBOARD_READ_BTN_CLICK
                val pairs =
                    arrayOf(
                        "type" to if (UserSession.isVipUser()) "vip" else "non-vip",
                        "state" to if (isChecked) "open" else "close",
                    )
                event.setParams(mapOf(*pairs))
                Analytics.track(event)
                val prefs = AppSettings.prefs
                prefs.edit {
                    putBoolean("isClickReadingEnabled", isChecked)
                }
                // Turning click reading off skips both checks and only refreshes the label.
                if (isChecked) {
                    if (!UserSession.isVipUser()) {
                        val dialog =
                            PromoDialog(
                                source.requireContext(),
                                2,
                            )
                        // The dismiss callback is attached before the dialog is shown, so it runs
                        // whenever this promo is closed.
                        dialog.onDismissCallback = { DispatchLambda(source, 20)() }
                        val binding = source.binding!!
                        dialog.showAtToken(binding.root)
                        // As in the TTS branch, the switch and the stored value both go back to
                        // off after the promo is shown.
                        source.binding!!.clickReadingSwitch.isChecked = false
                        prefs.edit { putBoolean("isClickReadingEnabled", false) }
                        return
                    }
                    // This check applies to VIP users only. Non-VIP users have already returned
                    // above.
                    if (!AccessibilityUtil.accessibilityEnabled) {
                        AccessibilityUtil.openAccessibilitySettings(source.requireContext())
                        val onboardingIntent =
                            Intent(
                                source.requireContext(),
                                GuideOpenClickReadingActivity::class.java,
                            )
                        onboardingIntent.addFlags(268435456)
                        source.startActivity(onboardingIntent)
                        // The switch stays off after the redirect, so click reading needs another
                        // toggle once accessibility is enabled.
                        source.binding!!.clickReadingSwitch.isChecked = false
                        prefs.edit { putBoolean("isClickReadingEnabled", false) }
                        return
                    }
                }
                // Reached only when click reading was turned off, or turned on by a VIP user with
                // accessibility enabled.
                source.refreshClickReadingLabel()
            }
        }
    }
}
