/*
 * Fetches the category list and updates the character list fragment on the main thread. A
 * non-empty list is stored in the fragment's items and then CharacterListUpdater runs with the
 * adapter. An empty list makes the binding's content root visible instead. A null result changes
 * nothing.
 */
package app.chat.ui

import app.category.CategoryListSource
import app.databinding.CharacterListBinding
import solvonor.PhrasesCategoryAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCategories(viewModel: CharacterListFragment, dispatcher: PhrasesCategoryAdapter) {
        CategoryListSource.getCategories()?.let { list ->
            if (list.isNotEmpty()) {
                // Items are assigned before switching to the main thread, so the updater reads the
                // new list.
                viewModel.items = list
                withContext(Dispatchers.Main, CharacterListUpdater(dispatcher, viewModel))
            } else {
                withContext(Dispatchers.Main) {
                    val index = CharacterListFragment.INITIAL_POSITION
                    (viewModel.binding as CharacterListBinding).content.root.visibility = 0
                }
            }
        }
    }
