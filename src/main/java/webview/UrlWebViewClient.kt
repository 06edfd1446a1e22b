package webview

import android.webkit.WebViewClient

/** Keeps the links of a page in the same WebView (WebViewClient's own handling) instead of a browser. */
class UrlWebViewClient : WebViewClient()
