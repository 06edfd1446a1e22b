package app.tts.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import app.chat.ui.ClickActionListener
import com.talrovan.input.R
import torvelix.AppSettings

/**
 * The keyboard's sound page (SettingActivity's default): key sound and key vibration, both on until
 * the user turns them off; the keyboard reads the same two settings.
 */
class SoundSettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_sound_setting, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.back)!!.setOnClickListener(ClickActionListener(this, 9))
        bind(view.findViewById(R.id.key_sound_switch)!!, "isKeySoundEnabled")
        bind(view.findViewById(R.id.key_vibrate_switch)!!, "isKeyVibrateEnabled")
    }

    private fun bind(switch: SwitchCompat, key: String) {
        switch.isChecked = AppSettings.prefs.getBoolean(key, true)
        switch.setOnCheckedChangeListener { _, isChecked -> AppSettings.prefs.edit { putBoolean(key, isChecked) } }
    }
}
