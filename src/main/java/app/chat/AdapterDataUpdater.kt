/*
 * Copies categories from the view model into the adapter, then signals a full data-set refresh.
 */
package app.chat

import app.phrases.view.PhraseCategoryAdapter

class AdapterDataUpdater(
    private val adapter: PhraseCategoryAdapter,
    private val fragment: CharacterViewModel
) {
    suspend fun update() {
        adapter.categories = fragment.categories
        adapter.notifyDataSetChanged()
    }
}
