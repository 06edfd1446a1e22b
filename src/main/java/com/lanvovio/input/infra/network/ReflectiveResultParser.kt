/*
 * Decodes into BusinessResult.Success<Any?> through the reified adapter() extension, so the
 * payload comes back as Moshi's generic maps, lists and primitives.
 */
package com.lanvovio.input.infra.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapter
import app.json.MoshiProvider

@OptIn(ExperimentalStdlibApi::class)
internal class ReflectiveResultParser : ResponseParser() {
    override fun parseBody(response: String): BusinessResult {
        val adapter: JsonAdapter<BusinessResult.Success<Any?>> = MoshiProvider.get().adapter()
        return adapter.fromJson(response)!!
    }
}
