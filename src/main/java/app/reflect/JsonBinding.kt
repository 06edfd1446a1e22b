/*
 * Describes how one JSON name maps onto a Kotlin property: its Moshi adapter, the matching
 * constructor parameter (null when there is none) and the property's index. toString prints every
 * field under the name Binding.
 */
package app.reflect

import com.squareup.moshi.JsonAdapter
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1

data class JsonBinding(
    val jsonName: String,
    val adapter: JsonAdapter<Any?>,
    val property: KProperty1<*, *>,
    val parameter: KParameter?,
    val propertyIndex: Int,
) {
    override fun toString(): String =
        "Binding(jsonName=$jsonName, adapter=$adapter, property=$property, parameter=$parameter, propertyIndex=$propertyIndex)"
}
