/*
 * Lets the user pick one of six voice roles, set the playback speed on a seekbar and open the
 * accent choice. When the view is created, the stored role name is mapped to a position through
 * AccentColors.roleIndexes and passed to highlightRole. highlightRole restyles the six options and
 * writes the role back to preferences and to VoiceEngine. All clicks go to RoleClickListener, told
 * apart by the index it is built with, and the accent label is re-read from AppSettings on each
 * resume.
 */
package app.tts.settings

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.base.BaseBindingFragment
import app.databinding.SubRecordBinding
import torvelix.AppSettings
import speech.AccentColors
import speech.VoiceEngine

/**
 * Voice role and playback speed settings fragment
 */
class VoiceRoleFragment : BaseBindingFragment<SubRecordBinding>() {

    companion object {
        /**
         * Position used when the stored role name has no entry in AccentColors.roleIndexes, so the
         * first option is highlighted.
         */
        private const val DEFAULT_INDEX = 0
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): SubRecordBinding {
        return SubRecordBinding.inflate(inflater, parent, false)
    }

    override fun onResume() {
        super.onResume()
        // The value from AppSettings.getVoiceAccent() is used as an index into accentNames, so it
        // must fall inside that list's range.
        binding!!.accentText.setText(AccentColors.accentNames[AppSettings.getVoiceAccent()])
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        /* Back button */
        binding!!.backButton.setOnClickListener(RoleClickListener(this, 0))

        /* Playback speed seekbar */
        binding!!.speedSeekBar.setOnSeekBarChangeListener(SeekBarListener(3))
        // The listener is attached first, so setting progress here is also reported to it. With no
        // stored level, the bar starts at 50.
        binding!!.speedSeekBar.progress = AppSettings.prefs.getInt("voicePlaySpeedLevel", 50)

        /* Role highlight */
        val position = AccentColors.roleIndexes[AppSettings.prefs.getString("voiceRole", "default") ?: "default"]
                ?: DEFAULT_INDEX

        /* Role highlight on start */
        highlightRole(position)

        binding!!.accentIcon.setOnClickListener(RoleClickListener(this, 1))
        binding!!.accentText.setOnClickListener(RoleClickListener(this, 2))

        // The six role options take indices 3 to 8 in order, so option n gets index n + 3.
        binding!!.roleOption0.setOnClickListener(RoleClickListener(this, 3))
        binding!!.roleOption1.setOnClickListener(RoleClickListener(this, 4))
        binding!!.roleOption2.setOnClickListener(RoleClickListener(this, 5))
        binding!!.roleOption3.setOnClickListener(RoleClickListener(this, 6))
        binding!!.roleOption4.setOnClickListener(RoleClickListener(this, 7))
        binding!!.roleOption5.setOnClickListener(RoleClickListener(this, 8))
    }

    /**
     * Highlight chosen role and save it as the voice role
     */
    fun highlightRole(position: Int) {
        // Every option is first reset to the plain typeface and the unselected color, so that
        // afterward only the option marked below stands out.
        val typeface = Typeface.DEFAULT

        binding!!.roleOption0.isSelected = false
        binding!!.roleOption1.isSelected = false
        binding!!.roleOption2.isSelected = false
        binding!!.roleOption3.isSelected = false
        binding!!.roleOption4.isSelected = false
        binding!!.roleOption5.isSelected = false
        binding!!.roleOption0.typeface = typeface
        binding!!.roleOption1.typeface = typeface
        binding!!.roleOption2.typeface = typeface
        binding!!.roleOption3.typeface = typeface
        binding!!.roleOption4.typeface = typeface
        binding!!.roleOption5.typeface = typeface
        binding!!.roleOption0.setTextColor(ContextCompat.getColor(requireContext(), 2131100945))
        binding!!.roleOption1.setTextColor(ContextCompat.getColor(requireContext(), 2131100945))
        binding!!.roleOption2.setTextColor(ContextCompat.getColor(requireContext(), 2131100945))
        binding!!.roleOption3.setTextColor(ContextCompat.getColor(requireContext(), 2131100945))
        binding!!.roleOption4.setTextColor(ContextCompat.getColor(requireContext(), 2131100945))
        binding!!.roleOption5.setTextColor(ContextCompat.getColor(requireContext(), 2131100945))

        // A position outside 0 to 5 leaves every option unselected, yet the code below still saves
        // a role.
        when (position) {
            0 -> {
                binding!!.roleOption0.isSelected = true
                binding!!.roleOption0.setTextColor(ContextCompat.getColor(requireContext(), 2131100944))
                binding!!.roleOption0.typeface = Typeface.DEFAULT_BOLD
            }
            1 -> {
                binding!!.roleOption1.isSelected = true
                binding!!.roleOption1.setTextColor(ContextCompat.getColor(requireContext(), 2131100944))
                binding!!.roleOption1.typeface = Typeface.DEFAULT_BOLD
            }
            2 -> {
                binding!!.roleOption2.isSelected = true
                binding!!.roleOption2.setTextColor(ContextCompat.getColor(requireContext(), 2131100944))
                binding!!.roleOption2.typeface = Typeface.DEFAULT_BOLD
            }
            3 -> {
                binding!!.roleOption3.isSelected = true
                binding!!.roleOption3.setTextColor(ContextCompat.getColor(requireContext(), 2131100944))
                binding!!.roleOption3.typeface = Typeface.DEFAULT_BOLD
            }
            4 -> {
                binding!!.roleOption4.isSelected = true
                binding!!.roleOption4.setTextColor(ContextCompat.getColor(requireContext(), 2131100944))
                binding!!.roleOption4.typeface = Typeface.DEFAULT_BOLD
            }
            5 -> {
                binding!!.roleOption5.isSelected = true
                binding!!.roleOption5.setTextColor(ContextCompat.getColor(requireContext(), 2131100944))
                binding!!.roleOption5.typeface = Typeface.DEFAULT_BOLD
            }
        }

        // For example, position 2 saves roleNames[2], while a position past the end of roleNames
        // saves "default". Because onViewCreated calls this method, opening the screen also writes
        // the current role back.
        val value = AccentColors.roleNames.getOrNull(position) ?: "default"
        val editor = AppSettings.prefs.edit()
        editor.putString("voiceRole", value)
        // apply() updates the in-memory preferences at once, so the read on the next line already
        // returns the value just saved.
        editor.apply()

        /* Apply the saved role to the speech engine */
        VoiceEngine.voiceRole = AppSettings.prefs.getString("voiceRole", "default") ?: "default"
    }
}
