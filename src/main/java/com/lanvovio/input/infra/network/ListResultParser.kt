package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Type
import aicby.GsonHolder

class ListResultParser(private val entityClass: Class<*>) : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        // Success<List<entityClass>>, built by hand because the element type is only known at
        // runtime.
        val type = ParameterizedTypeImpl(
            BusinessResult.Success::class.java,
            arrayOf<Type>(ParameterizedTypeImpl(List::class.java, arrayOf<Type>(entityClass), null)),
            BusinessResult::class.java
        )
        val adapter: JsonAdapter<BusinessResult> = GsonHolder.getGson().adapter(type)
        return adapter.fromJson(response)!!
    }
}
