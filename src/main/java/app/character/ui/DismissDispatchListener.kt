/*
 * Dismiss listener whose reaction depends on mode, with target cast to the matching type: 0 clears
 * the list fragment's vipDialog reference, 1 shows the saved accent's name and pushes that accent
 * into the voice input matcher, and any other mode launches LoadRecordsBlock in the activity's
 * lifecycle scope with the dismissed dialog.
 */
package app.character.ui

import android.content.DialogInterface
import app.databinding.SubRecordBinding
import app.keyboard.registry.VoiceInputManager
import app.tts.settings.VoiceRoleFragment
import androidx.lifecycle.lifecycleScope
import com.tools.pay.LoadRecordsBlock
import kotlinx.coroutines.launch
import com.tools.pay.ui.SubRecordActivity
import torvelix.AppSettings
import speech.AccentColors

class DismissDispatchListener(
    val target: Any,
    val mode: Int,
) : DialogInterface.OnDismissListener {
    
    override fun onDismiss(di: DialogInterface) {
        // A target whose type does not match the mode throws a ClassCastException.
        when (mode) {
            0 -> (target as CharacterListFragment).vipDialog = null
            1 -> {
                val fragment = target as VoiceRoleFragment
                (fragment.binding as SubRecordBinding).accentText.text = AccentColors.accentNames.get(AppSettings.getVoiceAccent())
                VoiceInputManager.getMatcher(32).setAccent(AppSettings.getVoiceAccent())
            }
            else -> {
                val activity = target as SubRecordActivity
                activity.lifecycleScope.launch(block = LoadRecordsBlock(activity, di))
            }
        }
    }
}
