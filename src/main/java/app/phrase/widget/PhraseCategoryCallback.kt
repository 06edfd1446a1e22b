/*
 * Handles a category tap for CommonPhraseView in one of two modes chosen by kind. KIND_FIRST
 * receives a PhrasesCategory and opens the page for its children. Any other kind receives a
 * numeric position and opens that page directly.
 */
package app.phrase.widget

import app.network.NetworkUtils
import com.lanvovio.chat.commonphrases.model.PhrasesCategory
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView

/** 分类点击回调：0 时参数为目录，其余时参数为位置 */
class PhraseCategoryCallback(private val view: CommonPhraseView, private val kind: Int) : (Any) -> Unit {
    override fun invoke(arg: Any) {
        when (kind) {
            KIND_FIRST -> {
                val category = arg as PhrasesCategory
                // The error state is set without a connection, but execution continues, so
                // loadPage below still runs.
                if (!NetworkUtils.hasInternetConnection()) {
                    CommonPhraseView.updateState(view, PhraseState.ERROR)
                }
                val children = category.children
                // A category with null or empty children opens no page.
                if (!children.isNullOrEmpty()) {
                    CommonPhraseView.loadPage(view, view.secondCategoryAdapter.findPosition(children))
                }
            }
            else -> {
                val pos = (arg as Number).toInt()
                if (!NetworkUtils.hasInternetConnection()) {
                    CommonPhraseView.updateState(view, PhraseState.ERROR)
                }
                CommonPhraseView.loadPage(view, pos)
            }
        }
    }

    companion object {
        const val KIND_FIRST = 0
    }
}
