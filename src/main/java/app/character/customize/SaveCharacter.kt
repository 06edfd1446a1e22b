/*
 * Saves the character remotely; a non-null result replaces characterData and calls back true,
 * while a null result or a missing data source calls back false and leaves characterData
 * unchanged.
 */
package app.character.customize

import garmeren.UserChatInfoManager
import com.lanvovio.chat.user.model.CustomizedCharacter

// 保存角色
internal class SaveCharacter(
    private val character: CustomizedCharacter,
    private val viewModel: CharacterCustomizeViewModel,
    private val callback: (Boolean) -> Unit
) {
    suspend fun save() {
        val customizedCharacter = UserChatInfoManager.remoteDataSource?.saveCustomizedCharacter(character)
        if (customizedCharacter != null) {
            viewModel.characterData.postValue(customizedCharacter)
            callback(true)
        } else {
            callback(false)
        }
    }
}
