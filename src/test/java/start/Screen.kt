package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.talrovan.input.R
import com.talrovan.input.home.HomeActivity
import com.talrovan.input.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/** What the screen shows: the windows the app has added, as a device stacks them. */
object Screen {

    /** Makes the device's network a validated Wi-Fi with internet, as a phone online has it. */
    fun online() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /** Consent on the splash, then the home screen, as the program opens them. */
    fun homeAfterConsent(): HomeActivity {
        online()
        val splashController = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = splashController.get()
        settle(1)
        // Consent a test before gave in this JVM is kept (the app's objects hold it): the splash goes on without asking.
        findText(splash.getString(R.string.privacy_agree))?.performClick()
        settle(10) { shadowOf(splash.application).nextStartedActivity != null }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle(2)
        // A phone's activity context has the display the login reads; Robolectric's is not typed as an activity's.
        ReflectionHelpers.setField(home.baseContext, "mContextType", 2)
        generateSequence { shadowOf(home).nextStartedActivity }.toList()
        // A device destroys the splash that finished; its onDestroy drops the ad wait it posted.
        if (splash.isFinishing) splashController.pause().stop().destroy()
        return home
    }

    /** The next activity the app started, waiting up to 10 s for it. */
    fun nextStarted(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        settle(10) { next = app.nextStartedActivity; next != null }
        return next
    }

    /** The root views of the visible windows, bottom first (activities, then dialogs over them). */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val field = WindowManagerGlobal::class.java.getDeclaredField("mViews")
        field.isAccessible = true
        val views = field.get(WindowManagerGlobal.getInstance()) as List<View>
        // Added in the order the app made them (a dialog shown in onCreate comes before its activity's
        // window); the device stacks application windows under the rest.
        return views.filter { it.isAttachedToWindow && it.visibility == View.VISIBLE }.sortedBy {
            if ((it.layoutParams as? WindowManager.LayoutParams)?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) 0 else 1
        }
    }

    /** The texts of the visible views of every window, in window and layout order. */
    fun texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) out.add(view.text.toString())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows().forEach { walk(it) }
        return out
    }

    fun findText(text: String): View? {
        var found: View? = null
        fun walk(view: View) {
            if (found != null || view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.toString() == text) found = view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        windows().asReversed().forEach { walk(it) }
        return found
    }

    /** The words of the loading and network-error panels that show (none over a loaded page). */
    fun panelTexts() = listOf("加载中…", "点击重试", "网络连接失败").filter { findText(it) != null }

    /** Runs the main looper until [done] holds (background work posts back to it), at most [seconds]. */
    fun settle(seconds: Int = 15, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** Prints the window classes and the texts, as the screen shows them now. */
    fun print(title: String) {
        println("===== $title =====")
        for (window in windows()) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            val kind = if (params?.type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) "界面" else "对话框"
            println("[$kind] " + params?.title)
        }
        texts().forEach { println("  " + it) }
    }

    /** Draws the windows into one picture the size of the display (dialogs centred, dimmed behind). */
    fun shot(file: File) {
        val metrics = RuntimeEnvironment.getApplication().resources.displayMetrics
        val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        for (window in windows()) {
            val params = window.layoutParams as? WindowManager.LayoutParams
            if (params != null && params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) {
                canvas.drawColor(Color.argb((params.dimAmount * 255).toInt(), 0, 0, 0))
            }
            canvas.save()
            canvas.translate(((bitmap.width - window.width) / 2).toFloat().coerceAtLeast(0f),
                ((bitmap.height - window.height) / 2).toFloat().coerceAtLeast(0f))
            window.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("截图: " + file.path)
    }
}
