/*
 * Decodes a body whose result is a JSON array as BusinessResult.Success<List<entityClass>>. For
 * example, String::class.java builds Success<List<String>>, and a JSON null body throws at the !!
 * below.
 */
package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import app.json.MoshiProvider

class ListResultParser(private val entityClass: Class<*>) : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        val type = Types.newParameterizedTypeWithOwner(
            BusinessResult::class.java,
            BusinessResult.Success::class.java,
            Types.newParameterizedType(List::class.java, entityClass)
        )
        val adapter: JsonAdapter<BusinessResult> = MoshiProvider.get().adapter(type)
        return adapter.fromJson(response)!!
    }
}
