package start

import android.app.Activity
import android.content.Intent
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import server.BackendServer
import java.io.File

/**
 * Starts the program as Android would: Robolectric creates the manifest's application (InputApp),
 * then the launcher activity is created and shown, and each activity it starts in turn. Prints what
 * the screen shows and draws it into target/program-start-N.png (where Robolectric can draw). The
 * app talks to the stand-in server at app.server.url (started here unless one already listens there). With -Dstart.consent=agree the runner taps
 * the privacy dialog's agree button, as a user would. Not a test: surefire's patterns skip the name.
 *
 *     mvn -B -q test -Dtest=ProgramStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstart.consent=agree]
 */
@RunWith(ProgramStart.Runner::class)
class ProgramStart {

    /** Robolectric draws real pixels (GraphicsMode NATIVE) only where its native runtime exists. */
    class Runner(type: Class<*>) : RobolectricTestRunner(type.also {
        if (drawable) System.setProperty("robolectric.graphicsMode", "NATIVE")
    })

    companion object {
        // The platforms that nativeruntime-dist-compat carries a library for.
        val drawable = System.getProperty("os.name").startsWith("Mac") ||
            System.getProperty("os.arch") in setOf("amd64", "x86_64")

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val url = System.getProperty("app.server.url")
            if (url == null) {
                System.setProperty("app.server.url", "http://127.0.0.1:" + BackendServer.start(0))
            } else {
                // The build names the default port; the runner serves it unless a server already does.
                try {
                    BackendServer.start(java.net.URI(url).port)
                } catch (e: java.io.IOException) {
                    println("($url 已有服务器在运行)")
                }
            }
            println("服务器: " + System.getProperty("app.server.url"))
        }
    }

    private val controllers = ArrayList<ActivityController<out Activity>>()
    private var screens = 0

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("应用: " + app.javaClass.name)
        Screen.online()
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(launcher)
        if (System.getProperty("start.consent") == "agree") {
            val agree = Screen.findText(app.getString(com.talrovan.input.R.string.privacy_agree))
            if (agree == null) {
                println("屏幕上没有“同意”按钮")
                return
            }
            println(">>> 点击“同意”")
            agree.performClick()
            followStarts(20)
        }
    }

    /** Creates and shows the activity of [intent], then whatever it starts. */
    private fun open(intent: Intent) {
        val name = intent.component!!.className
        @Suppress("UNCHECKED_CAST")
        val type = try {
            Class.forName(name) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            println("($name 不在构建中，无法打开)")
            return
        }
        controllers.add(Robolectric.buildActivity(type, intent).setup())
        // Finished activities go away once the next one shows, as on a device.
        controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
            it.pause().stop().destroy()
        }
        Screen.settle(2)
        show(type.simpleName)
        followStarts(5)
    }

    /** Waits for the activity the current one starts (network work included), and opens it. */
    private fun followStarts(seconds: Int) {
        val shadowApp = shadowOf(RuntimeEnvironment.getApplication())
        var next: Intent? = null
        Screen.settle(seconds) {
            next = shadowApp.nextStartedActivity
            next != null
        }
        if (next != null && screens < 6) {
            println(">>> 启动 " + next!!.component?.className)
            open(next!!)
        } else if (ShadowToast.getLatestToast() != null) {
            show("提示")
        }
    }

    private fun show(title: String) {
        screens++
        Screen.print(title)
        ShadowToast.getTextOfLatestToast()?.let { println("[Toast] $it") }
        if (drawable) {
            Screen.shot(File(System.getProperty("basedir", "."), "../target/program-start-$screens.png"))
        } else {
            println("(没有截图: Robolectric 的原生绘图在 " + System.getProperty("os.arch") + " 上不可用)")
        }
    }
}
