package com.lanvovio.input.infra.network

import com.squareup.moshi.Json

/**
 * The server's envelope {"ret": 200, "serverTime": ..., "data": ...}: Success holds data, Error
 * any other ret.
 */
sealed class BusinessResult {
    data class Success<T>(@Json(name = "data") val result: T) : BusinessResult()

    data class Error(val ret: Int, val serverTime: Long) : BusinessResult()
}
