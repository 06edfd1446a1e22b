/*
 * Opens through start, which packs the url and title into the intent. onCreate then reads both
 * back, shows the title in the bar, wires back to the static handleClick and loads the url in the
 * WebView.
 */
package com.base.subscribe.module.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.base.subscribe.R

/** Shows an agreement page of the subscription pages ("url") under its "title". */
class WebClientActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        requireViewById<TextView>(R.id.web_title).text = intent.getStringExtra(KEY_TITLE)
        requireViewById<View>(R.id.web_back).setOnClickListener { handleClick(this, it) }
        val webView = requireViewById<WebView>(R.id.web_view)
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        // A missing url leaves the WebView blank while the title is still shown.
        intent.getStringExtra(KEY_URL)?.let { webView.loadUrl(it) }
    }

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_TITLE = "title"

        /** The back button closes the page. */
        @JvmStatic
        fun handleClick(activity: WebClientActivity, v: View) {
            activity.finish()
        }

        fun start(context: Context?, url: String?, title: String?) {
            // A null context starts nothing.
            context ?: return
            context.startActivity(Intent(context, WebClientActivity::class.java).apply {
                putExtra(KEY_URL, url)
                putExtra(KEY_TITLE, title)
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so only that case adds it.
                if (context !is Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }
}
