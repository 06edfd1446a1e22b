/*
 * Pairs the user agreement URL with the privacy policy URL, both required.
 */
package login

data class ProtocolParams(
    val userProtocolUrl: String,
    val privacyProtocolUrl: String,
)
