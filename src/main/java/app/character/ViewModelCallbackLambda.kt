/*
 * Returns at once when the user's info is empty. Otherwise it launches the purchase for the
 * owner's view model on Dispatchers.IO.
 */
package app.character

import androidx.lifecycle.viewModelScope
import app.character.customize.PurchaseCharacter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import garmeren.UserChatInfoManager

/**
 * Starts the purchase in the ViewModel when the user's info is not empty
 */
suspend fun viewModelCallback(owner: CharacterSettingFragment) {
    val isEmpty = UserChatInfoManager.isUserInfoEmpty()
    if (isEmpty) {
        return
    }

    val viewModel = owner.viewModel
    val callback = CharacterSettingCallback(owner, 0)
    val scope = viewModel.viewModelScope
    val dispatcher = Dispatchers.IO

    // The launch uses viewModelScope, so the purchase runs apart from the caller's coroutine and
    // is cancelled when the view model is cleared.
    scope.launch(dispatcher) {
        PurchaseCharacter(viewModel, callback).purchase()
    }
}
