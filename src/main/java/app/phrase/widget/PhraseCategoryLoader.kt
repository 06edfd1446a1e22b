/*
 * Loads phrases for one category ID. The flow from JHD.t, built with the ID and the view's scope,
 * goes to ACMP.q, whose callback hands each PagingData to PhrasePagingSubmitter.
 */
package app.phrase.widget

import com.bumptech.glide.JHD
import com.lanvovio.ime.ui.widget.phrase.CommonPhraseView
import skinattr.ACMP

/** 按分类 ID 分页拉取短语并提交到适配器 */
object PhraseCategoryLoader {
    suspend fun load(view: CommonPhraseView, categoryId: Int) {
        val flow = JHD.t(categoryId, view.scope)
        ACMP.q(flow) { pagingData ->
            PhrasePagingSubmitter.submit(view, pagingData)
        }
    }
}
