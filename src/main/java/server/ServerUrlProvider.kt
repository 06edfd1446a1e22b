package server

object ServerUrlProvider {

    /**
     * instance holds a function, so callers invoke it to get the base URL.
     */
    val instance = {
        if ("release".equals("release", ignoreCase = true)) {
            "https://api.example"
        } else {
            "http://203.0.113.16"
        }
    }
}
