package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import java.lang.reflect.Type
import aicby.GsonHolder

class PageResultParser(private val entityClass: Class<*>) : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        // Success<PageResult<entityClass>>, built by hand because the entity class is only known
        // per call.
        val type = ParameterizedTypeImpl(
            BusinessResult.Success::class.java,
            arrayOf<Type>(ParameterizedTypeImpl(PageResult::class.java, arrayOf<Type>(entityClass), null)),
            BusinessResult::class.java
        )
        val adapter: JsonAdapter<BusinessResult> = GsonHolder.getGson().adapter(type)
        return adapter.fromJson(response)!!
    }
}
