package imagechat

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import app.context.AppContext
import com.base.subscribe.SubConfig
import com.base.subscribe.SubInitManager
import com.tools.pay.Production
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.time.Duration
import javax.imageio.ImageIO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.BackendServer

/** What the image chat, voice, phrase, message and settings tests share: the stand-in server, a network, a picked image. */
object Jobs {
    /** Serves app.server.url (the build names a port; without one a free port is taken), unless a server already does. */
    fun server() {
        val url = System.getProperty("app.server.url")
        if (url == null) {
            System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
        } else {
            try {
                BackendServer.start(java.net.URI(url).port)
            } catch (e: java.io.IOException) {
                // Already served.
            }
        }
    }

    /** A pay-server login token for [phone], got as the SMS login pages get it (the code is the one the server prints). */
    fun payToken(phone: String): String {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true))
        try {
            post("/api/v1/user/send/login/sms", JSONObject().put("phoneNumber", phone))
        } finally {
            System.setOut(stdout)
        }
        val code = Regex("SMS code for $phone: (\\d{6})").find(out.toString())!!.groupValues[1]
        val answer = post("/api/v1/user/login", JSONObject().put("type", 8).put("phoneNumber", phone).put("verifyCode", code))
        return answer.getJSONObject("data").getString("token")
    }

    private fun post(path: String, body: JSONObject): JSONObject {
        val request = Request.Builder().url(System.getProperty("app.server.url") + path)
            .post(body.toString().toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }

    /**
     * What InputApp.onCreate sets up for these pages (its app context and the pay SDK the user's VIP
     * state comes from), and a validated Wi-Fi network (NetworkUtils.hasInternetConnection asks for one).
     */
    fun online() {
        val app = RuntimeEnvironment.getApplication()
        AppContext.appContext = app
        SubInitManager.init(app, SubConfig("tk", 291, Production, false, 0, "common", false, null), null)
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Runs the main looper (and lets the IO threads work) until [value] gives non-null, at most 20 s. */
    fun <T> waitFor(value: () -> T?): T {
        repeat(400) {
            value()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return value() ?: throw AssertionError("nothing came back in time")
    }

    /** A red photo as the gallery hands it over: content://imagechat.images/<name>, a real PNG behind it. */
    fun pickedImage(name: String): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        val image = BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 64) for (y in 0 until 48) image.setRGB(x, y, 0xE02020)
        ImageIO.write(image, "png", file)
        Robolectric.setupContentProvider(Images::class.java, "imagechat.images")
        return Uri.parse("content://imagechat.images/$name")
    }

    /** The media store's answer for a picked image: its file path in the DATA column. */
    class Images : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply {
                addRow(arrayOf<Any>(File(context!!.cacheDir, uri.lastPathSegment!!).path))
            }
        override fun getType(uri: Uri) = "image/png"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}
