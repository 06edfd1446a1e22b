/*
 * Shows the page named by the URL_KEY extra in a WebView with JavaScript and zoom enabled. System
 * back walks the WebView history first, while the on-screen back button closes the activity
 * directly.
 */
package com.lanvovio.input.infra.activity

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import app.databinding.LoadingBinding
import com.lanvovio.input.infra.R
import server.ServerUrlProvider
import webview.UrlWebViewClient
import webview.WindowInsetsListener

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: LoadingBinding

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = LoadingBinding.inflateWebView(layoutInflater)
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!, WindowInsetsListener())

        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.builtInZoomControls = true
        binding.webView.webViewClient = UrlWebViewClient()

        // A missing or blank URL leaves the WebView empty. A path (the legal pages) is on the app's server;
        // the app.server.url setting points the pages' hosts at that server too.
        intent.getStringExtra("URL_KEY")?.let {
            val base = System.getProperty("app.server.url")
            // A path such as /terms becomes the server base followed by /terms. A full http or
            // https URL has its scheme and host replaced by base when the property is set, keeping
            // its path. Otherwise the URL is loaded unchanged.
            if (it.isNotBlank()) binding.webView.loadUrl(
                if (it.startsWith("/")) ServerUrlProvider.instance() + it
                else if (base != null) it.replace(Regex("^https?://[^/]+"), base) else it
            )
        }
        binding.backButton.setOnClickListener {
            // Calling super skips the WebView history check above, so this button always leaves
            // the page at once.
            super.onBackPressed()
        }
    }
}
