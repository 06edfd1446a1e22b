/*
 * Shows the text-to-speech and click-reading switches, each paired with a status label that
 * mirrors it. On every resume each switch is re-derived from stored flags and VIP status, and each
 * label is refreshed right after its switch is set.
 */
package app.tts.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBindingFragment
import app.context.AccessibilityUtil
import app.databinding.ReadingSettingsBinding
import torvelix.AppSettings
import app.session.UserSession
import app.chat.ui.ClickActionListener

/**
 * TTS settings fragment
 */
class TtsSettingsFragment : BaseBindingFragment<ReadingSettingsBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ReadingSettingsBinding {
        return ReadingSettingsBinding.inflate(inflater, parent, false)
    }

    override fun onResume() {
        super.onResume()
        // The switch is on only when the stored flag is true and the user is a VIP, and the stored
        // flag itself is left unchanged. The listener is already attached, so a state change here
        // may call it.
        binding!!.ttsSwitch.isChecked = AppSettings.prefs.getBoolean("isTtsEnabled", false) &&
                UserSession.isVipUser()
        // Must come after the isChecked assignment, because the label is read back from the
        // switch.
        refreshTtsLabel()

        /* Click reading */
        binding!!.clickReadingSwitch.isChecked = AppSettings.prefs.getBoolean("isClickReadingEnabled", false) &&
                AccessibilityUtil.accessibilityEnabled && UserSession.isVipUser()
        refreshClickReadingLabel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /* Back button */
        binding!!.backButton.setOnClickListener(ClickActionListener(this, 7))

        /* The index tells the listener which switch it handles */
        binding!!.ttsSwitch.setOnCheckedChangeListener(TtsSettingsCheckedListener(this, 0))

        binding!!.clickReadingSwitch.setOnCheckedChangeListener(TtsSettingsCheckedListener(this, 1))
    }

    /**
     * Updates the TTS status label from the TTS switch
     */
    fun refreshTtsLabel() {
        // Picks one of two string resources from the switch's current checked state, so it is
        // correct only once the switch has been set.
        binding!!.ttsStatus.setText(
                if (binding!!.ttsSwitch.isChecked)
                    2131952604
                else
                    2131952603)
    }

    /**
     * Refresh click reading label
     */
    fun refreshClickReadingLabel() {
        binding!!.clickReadingStatus.setText(
                if (binding!!.clickReadingSwitch.isChecked)
                    2131952591
                else
                    2131952590)
    }
}
