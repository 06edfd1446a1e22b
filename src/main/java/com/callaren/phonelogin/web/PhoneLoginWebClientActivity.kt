/*
 * Gets the binding, the url and the WebView from lazies backed by ViewBindingLazyInit with this
 * activity and 0, 1 and 2, casting each one where it is used. onCreate shows the binding's root
 * and puts the title in the bar. It then adds the WebView to the container, loads the url and
 * drives the progress bar from the page's load progress.
 */
package com.callaren.phonelogin.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import lorderen.PlActivityWebBinding
import lorderen.ViewBindingLazyInit

/** Shows an agreement page ("url") of the login pages under its "title". */
class PhoneLoginWebClientActivity : AppCompatActivity() {

    val binding by lazy(ViewBindingLazyInit(this, 0))
    val url by lazy(ViewBindingLazyInit(this, 1))
    val webView by lazy(ViewBindingLazyInit(this, 2))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the binding's first read, so the lazy builds it here, before setContentView
        // needs its root.
        val binding = binding as PlActivityWebBinding
        setContentView(binding.root)
        binding.plTvTitle.text = intent.getStringExtra("title")
        binding.plImgBtnBack.setOnClickListener { finish() }
        val webView = webView as WebView
        binding.plWebContainer.addView(webView)
        // A plain WebViewClient keeps navigation inside this WebView.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                binding.plPb.progress = newProgress
                // The bar hides once progress reaches 100 and shows again when a new load reports
                // less.
                binding.plPb.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        (url as String?)?.let { webView.loadUrl(it) }
    }

    companion object {
        fun start(context: Context, url: String?, title: String?) {
            context.startActivity(Intent(context, PhoneLoginWebClientActivity::class.java).apply {
                putExtra("url", url)
                putExtra("title", title)
                // Only a non-activity context needs FLAG_ACTIVITY_NEW_TASK to start the page.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
