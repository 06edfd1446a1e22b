/*
 * Reacts to connectivity changes according to kind. When a network becomes available it notifies
 * the app, reloads course, video or theme content, leaves the splash screen, posts work to the
 * intimacy input views, or marks a NetworkStateMonitor connected. Only kind 9 reacts to a lost
 * network. target must have the type its kind casts to, or the first callback throws
 * ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import androidx.lifecycle.lifecycleScope
import app.chat.ui.VideoFragment
import app.chat.ui.HomeThemeFragment
import app.chat.ui.SkinThemeHandler
import app.loader.ThemeListLoader
import app.context.AppContext
import app.home.CourseAction
import app.course.HomeCourseFragment
import app.chat.DispatchRunnable
import app.network.NetworkUtils
import lorderen.NetworkStateMonitor
import com.talrovan.input.InputApp
import com.talrovan.input.character.setting.CharacterSettingActivity
import com.talrovan.input.splash.SplashActivity
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView
import com.lanvovio.ime.ui.widget.intimacy.IntimacyPrologueInputLayout
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * 网络状态监听回调的合并实现，按 [kind] 选择网络可用 / 丢失时的处理分支。
 *
 * @property target 分支所操作的对象
 * @property kind 分支类型
 */
class NetworkStateCallback(
    private val target: Any,
    private val kind: Int
) : ConnectivityManager.NetworkCallback() {

    /**
     * Callbacks arrive on a ConnectivityManager thread; kinds 3, 5, 7 and 8 hand work to the
     * main thread or to a lifecycle scope.
     */
    override fun onAvailable(network: Network) {
        when (kind) {
            2 -> {
                val app = target as InputApp
                // Kind 2 skips super.onAvailable and only tells the app the network is available.
                app.onNetworkAvailable()
            }

            3 -> {
                super.onAvailable(network)
                val fragment = target as HomeCourseFragment
                val action = CourseAction(fragment, 1)
                // lifecycleScope ties the coroutine to the fragment's lifecycle, so the reload is
                // cancelled if the fragment is destroyed first.
                fragment.lifecycleScope.launch { action() }
            }

            4 -> {
                super.onAvailable(network)
                (target as VideoFragment).loadContent()
            }

            5 -> {
                super.onAvailable(network)
                val fragment = target as HomeThemeFragment
                // ThemeListLoader, wrapping a SkinThemeHandler for this fragment, is itself the
                // coroutine body.
                fragment.lifecycleScope.launch(block = ThemeListLoader(SkinThemeHandler(fragment, 1)))
            }

            // 网络恢复后进入角色设置页，并注销本页的网络监听
            6 -> {
                super.onAvailable(network)
                val activity = target as SplashActivity
                activity.startActivity(Intent(activity, CharacterSettingActivity::class.java))
                val callback = activity.networkCallback
                if (callback != null) {
                    // The ConnectivityManager is cached behind a WeakReference in NetworkUtils. If
                    // it was collected or never set, it is fetched again from the application
                    // context and cached again.
                    var manager = NetworkUtils.connectivityManagerRef?.get()
                    if (manager == null) {
                        manager = AppContext.get()
                            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                        NetworkUtils.connectivityManagerRef = WeakReference(manager)
                    }
                    manager.unregisterNetworkCallback(callback)
                    // Nulling the field makes the callback != null check above skip a second
                    // unregister, which ConnectivityManager rejects for a callback that is no
                    // longer registered.
                    activity.networkCallback = null
                }
                activity.finish()
            }

            7 -> {
                super.onAvailable(network)
                val inputView = target as IntimacyInputView
                inputView.binding.root.post(DispatchRunnable(inputView, 11))
            }

            8 -> {
                super.onAvailable(network)
                val layout = target as IntimacyPrologueInputLayout
                layout.post(DispatchRunnable(layout, 12))
            }

            else -> {
                // Covers every kind outside 2 to 8, negative ones included, and target must then
                // be a NetworkStateMonitor.
                super.onAvailable(network)
                (target as NetworkStateMonitor).isConnected = true
            }
        }
    }

    /**
     * Only kind 9 reacts to loss; onAvailable sets isConnected true for every unlisted
     * kind, 9 included.
     */
    override fun onLost(network: Network) {
        when (kind) {
            9 -> {
                super.onLost(network)
                (target as NetworkStateMonitor).isConnected = false
            }

            else -> {
                super.onLost(network)
            }
        }
    }
}
