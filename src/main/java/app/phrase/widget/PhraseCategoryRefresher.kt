/*
 * Refreshes the top-level category list by loading the catalog on the IO dispatcher. A non-empty
 * result fills categoryAdapter and opens the first category's second-level page; otherwise the
 * second-level row is hidden and the empty layout shown.
 */
package app.phrase.widget

import android.view.View
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import kotlinx.coroutines.async
import kotlinx.coroutines.Dispatchers

/** 拉取目录列表并填充分类列表，列表为空时显示空页面 */
object PhraseCategoryRefresher {
    @Suppress("UNCHECKED_CAST")
    suspend fun refresh(view: CommonPhraseView) {
        // Awaiting an IO-dispatched async keeps the fetch off the caller's thread while this
        // function suspends until the list arrives.
        val children = view.scope.async(Dispatchers.IO) { PhraseCatalogLoader.load() }.await() as List<PhrasesCategory>?

        if (!children.isNullOrEmpty()) {
            val categoryAdapter = view.categoryAdapter
            // Selection resets to index 0 to match the page opened below from children[0].
            categoryAdapter.selectedPosition = 0
            categoryAdapter.items.clear()
            categoryAdapter.items.addAll(children)
            categoryAdapter.notifyDataSetChanged()
            view.binding.categoryRecycler.scrollToPosition(0)
            val firstChildren = children[0].children
            if (firstChildren != null) {
                CommonPhraseView.loadPage(view, view.secondCategoryAdapter.findPosition(firstChildren))
            }
        } else {
            // Reached for both a null and an empty catalog.
            view.binding.phraseSecondCategory.visibility = View.GONE
            view.binding.emptyLayout.root.visibility = View.VISIBLE
        }
    }
}
