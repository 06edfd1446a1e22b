/*
 * Clears the name and description fields of the owner's binding. When the hosting activity reports
 * a customized character, it also copies the user's sex and birthday into characterData, using 0
 * and an empty string when those are null. The activity cast throws if the host is another
 * activity type, and a null characterData value skips both assignments.
 */
package app.character

import garmeren.UserChatInfoManager
import com.talrovan.input.character.customize.CharacterCustomizeSettingActivity
import kotlinx.coroutines.CoroutineScope

class SaveCharacterInfoLambda(private val owner: CharacterInfoFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.requireBinding().nameView.text = ""

        owner.requireBinding().descriptionView.text = ""

        if ((owner.activity as CharacterCustomizeSettingActivity).hasCustomizedCharacter) {
            owner.viewModel.characterData.value?.sex = UserChatInfoManager.userInfo.sex ?: 0
            owner.viewModel.characterData.value?.birthday = UserChatInfoManager.userInfo.birthday ?: ""
        }
    }

}
