package com.callaren.phonelogin.data

/** A login request: the phone number with its SMS code, or the one-key login's access token. */
class SytaRexRequestBean {
    var phoneNumber: String? = null
    var verifyCode: String? = null
    var accessToken: String? = null
}
