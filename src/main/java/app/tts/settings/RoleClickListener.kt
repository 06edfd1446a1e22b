/*
 * Handles taps on the voice role screen, with the index fixed at construction choosing the action.
 * Index 0 finishes the host activity. Indexes 1 and 2 both open an AccentDialog whose dismissal
 * goes to DismissDispatchListener with code 1. Every other index highlights one of six roles,
 * speaks the role's name through the shared TTS instance and reports the choice through ZAJ.v
 * under the "role" key.
 */
package app.tts.settings

import android.view.View
import analytics.AnalyticsEvent
import androidx.fragment.app.ZAJ
import app.promo.AccentDialog
import app.character.ui.DismissDispatchListener
import tts.TTSUtil

class RoleClickListener(
    private val fragment: VoiceRoleFragment,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Role indexes are offset by three from the click index: index 3 highlights role 0, and
        // index 7 highlights role 4.
        when (index) {
            0 -> {
                fragment.activity?.finish()
            }

            1 -> {
                val accentDialog = AccentDialog(fragment.requireContext())
                accentDialog.setOnDismissListener(DismissDispatchListener(fragment, 1))
                accentDialog.show()
            }

            2 -> {
                val accentDialog = AccentDialog(fragment.requireContext())
                accentDialog.setOnDismissListener(DismissDispatchListener(fragment, 1))
                accentDialog.show()
            }

            3 -> {
                fragment.highlightRole(0)
                // When no TTS instance exists, the safe call skips the speech, but the highlight
                // before it and the analytics after it still run.
                TTSUtil.tts?.speak("通用")
                ZAJ.v("role", "通用", AnalyticsEvent.VOICE_SETTING_ROLE, AnalyticsEvent.VOICE_SETTING_ROLE)
            }

            4 -> {
                fragment.highlightRole(1)
                TTSUtil.tts?.speak("小燕")
                ZAJ.v("role", "小燕", AnalyticsEvent.VOICE_SETTING_ROLE, AnalyticsEvent.VOICE_SETTING_ROLE)
            }

            5 -> {
                fragment.highlightRole(2)
                TTSUtil.tts?.speak("许久")
                ZAJ.v("role", "许久", AnalyticsEvent.VOICE_SETTING_ROLE, AnalyticsEvent.VOICE_SETTING_ROLE)
            }

            6 -> {
                fragment.highlightRole(3)
                TTSUtil.tts?.speak("小萍")
                ZAJ.v("role", "小萍", AnalyticsEvent.VOICE_SETTING_ROLE, AnalyticsEvent.VOICE_SETTING_ROLE)
            }

            7 -> {
                fragment.highlightRole(4)
                TTSUtil.tts?.speak("小婧")
                ZAJ.v("role", "小婧", AnalyticsEvent.VOICE_SETTING_ROLE, AnalyticsEvent.VOICE_SETTING_ROLE)
            }

            else -> {
                // Any index not matched above lands here, for example 8 or -1, so each of them
                // selects role 5.
                fragment.highlightRole(5)
                TTSUtil.tts?.speak("许小宝")
                ZAJ.v("role", "许小宝", AnalyticsEvent.VOICE_SETTING_ROLE, AnalyticsEvent.VOICE_SETTING_ROLE)
            }
        }
    }
}
