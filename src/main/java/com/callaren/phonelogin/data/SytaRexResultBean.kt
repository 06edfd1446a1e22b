package com.callaren.phonelogin.data

/** The login server's answer: message.code 200 is success; data holds the login. */
class SytaRexResultBean(val message: Message?, val data: LoginData?) {

    class Message(val code: Int, val messageInfo: String?)

    class LoginData(val token: String?, val userId: String?, val phoneNumber: String?)
}
