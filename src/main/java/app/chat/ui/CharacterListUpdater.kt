package app.chat.ui

import solvonor.PhrasesCategoryAdapter

suspend fun CharacterListFragment.updateCharacterList(adapter: PhrasesCategoryAdapter) {
    adapter.categories = items
    // Full refresh, because the whole category list is replaced.
    adapter.notifyDataSetChanged()
}
