/*
 * Asks the view model to open the character selection dialog.
 */
package app.chat.listener

suspend fun characterTabSelect(vm: ChatViewModel) {
    vm.setDialog(DialogState.CHARACTER)
}
