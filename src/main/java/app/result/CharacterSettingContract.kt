/*
 * Opens the character setting screen with the character under the "customize_character" extra, and
 * reads the edited character back under that same key.
 */
package app.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import com.talrovan.input.character.customize.history.CharacterCustomizeHistoryActivity
import com.lanvovio.chat.user.model.CustomizedCharacter

class CharacterSettingContract(
    private val activity: CharacterCustomizeHistoryActivity
) : ActivityResultContract<CustomizedCharacter, CustomizedCharacter?>() {
    override fun createIntent(context: Context, input: CustomizedCharacter): Intent =
        Intent(activity, CharacterCustomizeSettingActivity::class.java).apply {
            putExtra("customize_character", input)
        }

    /**
     * resultCode is not checked, so null comes back only when no intent arrives or the intent has
     * no such extra.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): CustomizedCharacter? =
        intent?.getParcelableExtra("customize_character")
}
