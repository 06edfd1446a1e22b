/*
 * Decodes a body as BusinessResult.Success whose type argument is entityClass. The type is built
 * at runtime so the shared Moshi instance can pick a matching adapter.
 */
package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import app.json.MoshiProvider

class EntityResultParser(private val entityClass: Class<*>) : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        val type = Types.newParameterizedTypeWithOwner(
            BusinessResult::class.java,
            BusinessResult.Success::class.java,
            entityClass
        )
        val adapter: JsonAdapter<BusinessResult> = MoshiProvider.get().adapter(type)
        // A JSON null body makes the !! throw.
        return adapter.fromJson(response)!!
    }
}
