/*
 * Decodes a paged body as BusinessResult.Success<PageResult<entityClass>>. The nested generic type
 * is built at runtime so Moshi fills each page's data list with entityClass objects.
 */
package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import app.json.MoshiProvider

class PageResultParser(private val entityClass: Class<*>) : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        val type = Types.newParameterizedTypeWithOwner(
            BusinessResult::class.java,
            BusinessResult.Success::class.java,
            Types.newParameterizedType(PageResult::class.java, entityClass)
        )
        val adapter: JsonAdapter<BusinessResult> = MoshiProvider.get().adapter(type)
        return adapter.fromJson(response)!!
    }
}
