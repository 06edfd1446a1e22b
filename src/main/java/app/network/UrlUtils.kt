package app.network

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

object UrlUtils {
    /**
     * baseUrl plus subPath (with or without its leading "/"), with query as URL-encoded
     * parameters. An empty subPath leaves baseUrl's path as it is.
     */
    fun buildUrl(baseUrl: String, subPath: String, query: Map<String, String>): HttpUrl {
        val builder = baseUrl.toHttpUrl().newBuilder()
        val path = subPath.trim('/')
        if (path.isNotEmpty()) {
            builder.addPathSegments(path)
        }
        for ((key, value) in query) {
            builder.addQueryParameter(key, value)
        }
        return builder.build()
    }
}
