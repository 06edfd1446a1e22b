package app.phrase

import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import app.network.NetworkUtils

/**
 * Phrase category callbacks.
 *
 * Kind 0: Phrase category loaded — set its child categories and select the resulting one.
 * Other kinds: A category id was chosen — select it.
 * Both show the error state when the network is not connected.
 */
class PhraseCatalogCallback(
    private val view: CommonPhraseView,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { // category loaded
                val category = p1 as PhrasesCategory
                // The error state is set, but the given category is still applied.
                if (!NetworkUtils.hasInternetConnection()) {
                    view.setLoadState(PhraseLoadState.ERROR)
                }
                category.children?.let { childCategories ->
                    if (childCategories.isNotEmpty()) {
                        // The value returned by setCategories is passed on in the same form as a
                        // chosen category id.
                        view.selectCategory(view.categoryAdapter.setCategories(childCategories))
                    }
                }
            }
            else -> { // category id chosen
                // Any Number is accepted and truncated to Int; a null or non-number throws.
                val categoryId = (p1 as Number).toInt()
                if (!NetworkUtils.hasInternetConnection()) {
                    view.setLoadState(PhraseLoadState.ERROR)
                }
                view.selectCategory(categoryId)
            }
        }
    }
}
