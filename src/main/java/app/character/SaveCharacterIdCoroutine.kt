/*
 * Reloads the current character by its id, only when user info is present.
 */
package app.character

import garmeren.UserChatInfoManager

internal suspend fun CharacterDetailFragment.saveCharacterId() {
        if (!UserChatInfoManager.isUserInfoEmpty()) {
            // Both `!!` throw if there is no current character or it has no id.
            val id = viewModel.currentCharacter.value!!.id!!
            viewModel.loadCharacter(id)
        }
    }
