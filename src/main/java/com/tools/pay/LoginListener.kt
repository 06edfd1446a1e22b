package com.tools.pay

import com.tools.pay.entity.User

/** Hears a platform login (Huawei, Honor) from start to its user or error. */
interface LoginListener {
    fun onStart()
    fun onSuccess(user: User?)
    fun onError(code: Int, message: String, detail: String)
}
