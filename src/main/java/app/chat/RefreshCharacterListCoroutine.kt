/*
 * Notifies the adapter that the list changed, then shows addCharacterDialog; returns null when no
 * dialog is set.
 */
package app.chat

import app.extensions.showIn

suspend fun CharacterManageFragment.refreshCharacterList(): Unit? {
    characterListAdapter?.notifyDataSetChanged()
    return addCharacterDialog?.showIn(parentFragmentManager)
}
