/*
 * Selects the user's saved style as the prompt, then sends the welcome message.
 */
package app.chat.listener

import com.lanvovio.chat.user.model.UserInfo

suspend fun selectedStyleSync(vm: ChatViewModel, uInfo: UserInfo) {
    vm.selectPrompt(uInfo.selectedStyleId, uInfo.selectedStyleName)
    vm.sendWelcome()
}
