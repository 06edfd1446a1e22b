/*
 * Holds one JsonMapper, built by JsonInitializer the first time json is read.
 */
package app.json

import jsoncore.JsonMapper

object JsonHolder {
    val jsonDelegate = lazy(JsonInitializer)
    val json: JsonMapper by jsonDelegate
}
