/*
 * Parses a response in two passes. A streaming read first pulls the top-level ret and serverTime.
 * Only when ret equals SERVER_ERROR_DEFAULT does the subclass's parseBody decode the full string
 * again.
 */
package com.lanvovio.input.infra.network

import app.network.SuccessResult
import com.squareup.moshi.JsonReader
import okio.buffer
import okio.source
import skinattr.TimeFormatter

internal const val SERVER_ERROR_DEFAULT = 200

abstract class ResponseParser {
    fun parse(code: Int, response: String, sessionId: Long): SuccessResult {
        var successResult: SuccessResult

        var ret = SERVER_ERROR_DEFAULT
        var serverTime = 0L
        // Only top-level keys are read and nested values are skipped. A missing ret stays 200 and
        // counts as success, and a missing serverTime stores 0.
        JsonReader.of(response.byteInputStream().source().buffer()).use { jsonReader ->
            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                when (jsonReader.nextName()) {
                    "ret" -> ret = jsonReader.nextInt()
                    "serverTime" -> serverTime = jsonReader.nextLong()
                    else -> jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
        }

        // Overwrites the shared server time on every parse, including error replies.
        TimeFormatter.serverTime = serverTime

        if (ret != SERVER_ERROR_DEFAULT) {
            successResult = SuccessResult(code, sessionId, BusinessResult.Error(ret, serverTime))
        } else {
            val data = parseBody(response)
            successResult = SuccessResult(code, sessionId, data)
        }

        return successResult
    }

    abstract fun parseBody(response: String): BusinessResult
}
