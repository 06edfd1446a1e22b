/*
 * Collects unrelated UI helpers in one singleton: measuring the height the soft keyboard covers,
 * null checks, a network check that shows a toast, a US-locale formatter built from DateFormat
 * styles, guarded show and dismiss for dialog fragments, and a cached paging flow. The keyboard
 * measurement keeps state across calls, so each result depends on what earlier calls measured.
 */
package app.util

import android.graphics.Rect
import android.util.Log
import android.view.Window
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import chat.paging.PagingSourceFactory
import com.lanvovio.chat.R
import app.network.NetworkUtils
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

object KeyboardLayoutUtils {
    /**
     * Holds the last gap that was no larger than the navigation bar plus status bar heights. Later
     * results subtract it as a baseline.
     */
    var lastInvisibleHeight: Int = 0

    fun getDecorViewInvisibleHeight(w: Window?): Int {
        if (w == null) {
            return 0
        }
        val decorView = w.decorView
        val outRect = Rect()
        decorView.getWindowVisibleDisplayFrame(outRect)
        Log.d(
            "ZooKeyboardUtils",
            "getDecorViewInvisibleHeight: " + (decorView.bottom - outRect.bottom)
        )
        val screenHeight: Int = Math.abs(decorView.bottom - outRect.bottom)

        // 导航栏高度
        val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
        val navHeight = if (rootWindowInsets == null) {
            0
        } else {
            val insets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            Math.abs(insets.bottom - insets.top)
        }

        // 状态栏高度
        var statusBarHeight = 0
        val context = decorView.context
        // The status bar height comes from the platform dimen resource and stays 0 if that
        // identifier is not found.
        val statusBarHeightId = context.resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        if (statusBarHeightId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightId)
        }

        // A gap larger than the navigation bar plus status bar counts as the keyboard being open.
        // For example, gap 900, nav 130, status 80 and baseline 130 give 770. A smaller gap
        // becomes the new baseline, and the method returns 0.
        val hasNavigationBar = screenHeight > navHeight + statusBarHeight
        if (hasNavigationBar) {
            return screenHeight - lastInvisibleHeight
        }
        lastInvisibleHeight = screenHeight
        return 0
    }

    /**
     * Throws on the first null and puts its index in the message. A call with no arguments passes.
     */
    fun <T> requireNoNulls(vararg elements: T?) {
        for (i in elements.indices) {
            if (elements[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    /**
     * 检查网络是否可用
     * @return 如果网络可用返回true，否则返回false并显示Toast提示
     */
    fun Fragment.checkNetworkAvailable(): Boolean {
        if (!NetworkUtils.hasInternetConnection()) {
            Toast.makeText(requireContext(), R.string.error_network, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * 简单的DateTimeFormat构建器，使用SimpleDateFormat和Locale.US实现
     */
    fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        // The pattern is the date part, a space, then the time part. For example, MEDIUM with
        // SHORT gives "MMM d, yyyy h:mm a". The FULL and LONG time styles give the same pattern.
        val pattern = StringBuilder()

        // 日期部分
        when (dateStyle) {
            DateFormat.FULL -> pattern.append("EEEE, MMMM d, yyyy") // 完整格式
            DateFormat.LONG -> pattern.append("MMMM d, yyyy")       // 长格式
            DateFormat.MEDIUM -> pattern.append("MMM d, yyyy")      // 中等格式
            DateFormat.SHORT -> pattern.append("M/d/yy")            // 短格式
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }

        pattern.append(" ")

        // 时间部分
        when (timeStyle) {
            DateFormat.FULL -> pattern.append("h:mm:ss a z")       // 完整格式
            DateFormat.LONG -> pattern.append("h:mm:ss a z")       // 长格式
            DateFormat.MEDIUM -> pattern.append("h:mm:ss a")       // 中等格式
            DateFormat.SHORT -> pattern.append("h:mm a")           // 短格式
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }

        return SimpleDateFormat(pattern.toString(), Locale.US)
    }

    /**
     * 安全关闭DialogFragment
     */
    fun DialogFragment.dismissDialogSafely(fragmentManager: FragmentManager) {
        try {
            // A dialog that is not visible is removed with a commit that tolerates state loss
            // instead of being dismissed. Any exception is printed and swallowed.
            if (this.isVisible) {
                this.dismiss()
            } else {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安全显示DialogFragment
     */
    fun DialogFragment.showDialogSafely(fragmentManager: FragmentManager, tag: String?) {
        // The remove is committed before show queues its own transaction. Exceptions are printed,
        // not thrown.
        try {
            // 先移除再显示
            fragmentManager.beginTransaction().remove(this).commit()
            this.show(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun createPagingFlow(id: Int, scope: CoroutineScope): Flow<PagingData<*>> {
        // Loads pages of 10 items, and the first load is also 10, with prefetch starting one item
        // from the end. cachedIn shares the loaded data with collectors until scope is cancelled.
        return Pager(
            PagingConfig(
                pageSize = 10,
                prefetchDistance = 1,
                initialLoadSize = 10
            ),
            pagingSourceFactory = PagingSourceFactory(id)
        ).flow.cachedIn(scope)
    }

    var initialized = false
}
