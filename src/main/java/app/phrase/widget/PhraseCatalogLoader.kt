/*
 * Fetches the category catalog by returning CategoryListSource.fetchCategories unchanged.
 */
package app.phrase.widget

import catalog.CategoryListSource
import com.lanvovio.chat.commonphrases.model.PhrasesCategory

/** 拉取目录列表 */
object PhraseCatalogLoader {
    suspend fun load(): List<PhrasesCategory> {
        return CategoryListSource.fetchCategories()
    }
}
