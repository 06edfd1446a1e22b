package login

/** The host's handling of a phone login's outcome; type is "one_key_login" or "sms_login". */
interface PhoneLoginCallback {
    fun onAuthFailed(code: String, reason: String, msg: String)
    fun onLoginFailed(type: String, code: String, reason: String, msg: String)
    fun onLoginSuccess(type: String)
    fun onSwithToWeixinLogin(type: String)
    fun onUserCancel(type: String)
}
