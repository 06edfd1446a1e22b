/*
 * Login request parameters; only tk must be supplied, every other field defaults.
 */
package login

data class PhoneLoginParams(
    val pkg: String = "com.talrovan.input",
    val versionCode: Int = 251,
    val versionName: String = "1.2.5",
    val phoneChannel: String = "common",
    val tk: String,
    val ch: String = "cn"
)
