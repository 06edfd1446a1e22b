/*
 * Fetches the character list through SuspendFetch. A non-empty list is stored in characters and
 * the adapter is refreshed on the main thread. An empty list shows the error state, and a null
 * result changes nothing.
 */
package app.chat

import app.phrases.view.PhraseCategoryAdapter
import app.remote.SuspendFetch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CharacterListFragment.loadCharacters(adapter: PhraseCategoryAdapter) {
    val list = SuspendFetch.fetch()
    list?.let {
        if (it.isNotEmpty()) {
            characters = it
            withContext(Dispatchers.Main) { updateCharacterListData(adapter) }
        } else {
            withContext(Dispatchers.Main) { updateErrorState() }
        }
    }
}
