/*
 * Wraps updateCharacterList as a suspend function of CoroutineScope so it can be passed as a
 * coroutine block; the scope argument is ignored.
 */
package app.chat.ui

import kotlinx.coroutines.CoroutineScope
import solvonor.PhrasesCategoryAdapter

class CharacterListUpdater(val adapter: PhrasesCategoryAdapter, val fragment: CharacterListFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.updateCharacterList(adapter)
}

/**
 * The adapter receives a new mutable copy of items, so its edits leave the fragment's list
 * untouched, and then every row is redrawn.
 */
suspend fun CharacterListFragment.updateCharacterList(adapter: PhrasesCategoryAdapter) {
    adapter.categories = items.toMutableList()
    adapter.notifyDataSetChanged()
}
