/*
 * Makes a character the user's selected chat style. It does nothing if that style is already
 * selected, updates the selection only when online, and otherwise reports NETWORK_ERROR to the
 * view model.
 */
package app.chat.listener

import app.network.NetworkUtils
import garmeren.ChatError
import garmeren.UserChatInfoManager
import com.lanvovio.chat.characters.model.CharacterDetail

class StyleSelectLambda(
	private val detail: CharacterDetail,
	private val viewModel: ChatViewModel
) {
	suspend operator fun invoke() {
		val id = detail.id
		val selectedStyleId = UserChatInfoManager.userInfo.selectedStyleId
		if (selectedStyleId != null && id == selectedStyleId) {
			return
		}
		val result = if (NetworkUtils.hasInternetConnection()) {
			UserChatInfoManager.updateSelectedStyle(detail.name, detail.id)
		} else {
			ChatError.NETWORK_ERROR
		}
		// Only SUCCESS selects the prompt, but every result that gets this far, failures included,
		// is posted to messageLive.
		if (result == ChatError.SUCCESS) {
			viewModel.selectPrompt(detail.id, detail.name)
		}
		viewModel.messageLive.value = result
	}
}
