/*
 * Builds a customized character from the fragment's view model fields and the stored user info,
 * then starts an asynchronous save of it. It returns without saving when the user info is empty.
 */
package app.character

import androidx.lifecycle.viewModelScope
import app.character.customize.SaveCharacter
import com.lanvovio.chat.user.model.CustomizedCharacter
import lorderen.CoroutineLauncher
import kotlinx.coroutines.Dispatchers
import garmeren.UserChatInfoManager

class CreateCharacterCoroutine(private val fragment: CharacterInfoFragment) {

    /**
     * The save is passed to CoroutineLauncher.launch on the view model's scope with
     * Dispatchers.IO, so this function does not wait for the save itself.
     */
    suspend fun run() {
        // The user info is read below with `!!`, so this guard must run first; a non-empty record
        // still throws NullPointerException if sex, birthday or intimacy is null.
        if (UserChatInfoManager.isUserInfoEmpty()) {
            return
        }
        with(fragment) {
            val name = viewModel.title
            val nickname = viewModel.nickname
            val prompt = viewModel.work
            val hobbies = viewModel.hobby
            val specialities = viewModel.speciality
            val character = CustomizedCharacter(
                null,
                name,
                nickname,
                null,
                prompt,
                hobbies,
                specialities,
                UserChatInfoManager.userInfo.sex!!,
                UserChatInfoManager.userInfo.birthday!!,
                UserChatInfoManager.userInfo.intimacy!!,
                0,
                null
            )
            // The panel handler gets the enclosing fragment through `this@with`, because a bare
            // `this` inside the block would not name the fragment.
            CoroutineLauncher.launch(
                scope = viewModel.viewModelScope,
                context = Dispatchers.IO,
                block = { SaveCharacter(character, viewModel, CareerPanelClickHandler(this@with, 1)).save() }
            )
        }
    }
}
