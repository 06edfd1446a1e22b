// Stand-in for the report SDK's upload request: the report server can't be had, so nothing is sent.
package app.task2

import callbacks.ResponseCallback
import org.json.JSONArray

class Callback(val url: String, val data: JSONArray, val callback: ResponseCallback) {
    fun execute() {}
}
