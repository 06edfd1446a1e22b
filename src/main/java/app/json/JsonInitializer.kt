/*
 * Builds the mapper behind JsonHolder: a builder with one extra adapter factory, then a JsonMapper
 * over it.
 */
package app.json

import beldavan.JsonBuilder
import jsoncore.JsonMapper
import jsoncore.JsonTypeAdapterFactory

object JsonInitializer : () -> JsonMapper {
    override fun invoke(): JsonMapper {
        val builder = JsonBuilder(1)
        builder.factories.add(JsonTypeAdapterFactory(6))
        return JsonMapper(builder)
    }
}
