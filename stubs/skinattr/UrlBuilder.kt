// Stand-in for the report SDK's URL signer: the URL goes unsigned.
package skinattr

import android.content.Context

object UrlBuilder {
    @JvmStatic
    fun buildSignedUrl(context: Context, url: String): String = url
}
