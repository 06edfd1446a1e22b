package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Type
import aicby.GsonHolder

class EntityResultParser(private val entityClass: Class<*>) : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        // Success<entityClass>: the payload decodes straight into one entity; throws if the body
        // is JSON null.
        val type = ParameterizedTypeImpl(
            BusinessResult.Success::class.java,
            arrayOf<Type>(entityClass),
            BusinessResult::class.java
        )
        val adapter: JsonAdapter<BusinessResult> = GsonHolder.getGson().adapter(type)
        return adapter.fromJson(response)!!
    }
}
