// Stand-in for the speech SDK's AccessToken helper (Aliyun NLS token service): the service can't be reached, so no token is issued.
package zzcbc

class IDA {
    /** The AccessKey id and secret. */
    var a: String? = null
    var b: String? = null

    /** The token's expiry, in seconds. */
    var d: Long = 0
    private var token: String? = null

    /** Asks the token service for a token; without the service none comes back. */
    fun a() {
        token = null
    }

    fun getToken(): String? = token
}
