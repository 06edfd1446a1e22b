/*
 * Writes the given name into the label and the description reference's element into the input
 * field. Then, only when the host activity reports a customized character, it copies sex and
 * birthday from the user info into the view model's current character data. A null sex becomes 0
 * and a null birthday becomes an empty string.
 */
package app.character

import garmeren.UserChatInfoManager
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import kotlin.jvm.internal.Ref

class NameSyncAction(private val owner: CharacterCustomizeFragment, private val nameText: String, private val descriptionRef: Ref.ObjectRef<CharSequence?>) : Runnable {

    public override fun run() {
        owner.requireBinding().nameLabel.text = nameText
        owner.requireBinding().nameInput.setText(descriptionRef.element)

        // The cast throws if the fragment is hosted by any activity other than
        // CharacterCustomizeSettingActivity.
        if ((owner.activity as CharacterCustomizeSettingActivity).hasCustomizedCharacter) {
            // The value is read and null-checked separately for each field, so a null character
            // data value makes both copies do nothing.
            val customizedCharacter = owner.viewModel.characterData.value
            if (customizedCharacter != null) {
                val sex: Int? = UserChatInfoManager.userInfo.sex
                customizedCharacter.sex = sex ?: 0
            }
            val customizedCharacter2 = owner.viewModel.characterData.value
            if (customizedCharacter2 != null) {
                var it: String? = UserChatInfoManager.userInfo.birthday
                if (it == null) {
                    it = ""
                }
                customizedCharacter2.birthday = it
            }
        }
    }
}
