/*
 * Ignores the body and returns an Error with SERVER_ERROR_DEFAULT and the last stored serverTime.
 */
package com.lanvovio.input.infra.network

import skinattr.TimeFormatter

internal object FallbackResponseParser : ResponseParser() {
    override fun parseBody(response: String): BusinessResult =
        BusinessResult.Error(SERVER_ERROR_DEFAULT, TimeFormatter.serverTime)
}
