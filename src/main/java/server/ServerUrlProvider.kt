package server

object ServerUrlProvider {

    /**
     * instance holds a function, so callers invoke it to get the base URL. The system property
     * app.server.url (e.g. http://127.0.0.1:18080) points every request at that server instead of
     * the fixed hosts.
     */
    val instance = {
        System.getProperty("app.server.url") ?: if ("release".equals("release", ignoreCase = true)) {
            "https://api.example"
        } else {
            "http://203.0.113.16"
        }
    }
}
