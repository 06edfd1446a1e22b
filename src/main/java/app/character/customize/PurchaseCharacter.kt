/*
 * Reports whether the loaded character's id passes UserChatInfoManager.checkRemoteLogin, to both
 * the callback and purchaseResult; with no loaded id it returns without reporting.
 */
package app.character.customize

import garmeren.UserChatInfoManager

// 购买角色
internal class PurchaseCharacter(
    private val viewModel: CharacterCustomizeViewModel,
    private val callback: (Boolean) -> Unit
) {
    suspend fun purchase() {
        val id = viewModel.characterData.value?.id ?: return
        val unlocked = UserChatInfoManager.checkRemoteLogin(id)
        if (unlocked) {
            // Success also sets dealStatus to 2 on the character in place.
            viewModel.characterData.value?.dealStatus = 2
            callback(true)
            viewModel.purchaseResult.postValue(true)
        } else {
            callback(false)
            viewModel.purchaseResult.postValue(false)
        }
    }
}
