/*
 * Opens the privacy-policy link through ReportUtil from a bare activity and checks that it starts
 * WebViewActivity. It then checks that the web view loads /app/privacy_policy.html from a local
 * BackendServer and that the server returns the page. Last, the back button must finish the page.
 */
package com.lanvovio.input.infra.activity

import android.app.Activity
import android.app.Application
import android.webkit.WebView
import com.talrovan.input.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import report.ReportUtil
import server.BackendServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewActivityTest {

    @Test
    fun aLegalLinkOpensTheStandInServersPage() {
        // The loaded URL is expected under this base, so the property must be set before the link
        // is opened.
        val base = "http://127.0.0.1:" + BackendServer.start(0)
        System.setProperty("app.server.url", base)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The privacy link as the app's dialogs open it.
        ReportUtil.openWebView(host, host.getString(R.string.network_privacy_policy_url))
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val webView = page.findViewById<WebView>(R.id.web_view)!!
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("$base/app/privacy_policy.html", url)
        // Fetches the URL over HTTP to confirm that the server really returns the page text.
        assertTrue(URL(url).readText().contains("隐私政策"))

        // The on-screen back button closes the page.
        page.findViewById<android.view.View>(R.id.web_back)!!.performClick()
        assertTrue(page.isFinishing)
    }
}
