/*
 * A callable whose integer type picks its product: 0 opens the private "user_info" shared
 * preferences from the app context, and any other value builds a coroutine scope.
 */
package garmeren

import android.content.Context
import app.context.AppContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/// 这个类有两个实例
/// 一个返回偏好设置，另一个创建协程作用域
class PreferenceProvider(private val type: Int): () -> Any? {

    companion object {
        val sharedPrefsInstance = PreferenceProvider(0)
        val userInfoStoreInstance = PreferenceProvider(1)
    }

    override fun invoke(): Any? {
        return when (type) {
            // Nothing is cached, so the else branch creates a new scope on a fresh SupervisorJob
            // every time it is invoked.
            0 -> AppContext.getAppContext().getSharedPreferences(
                "user_info", Context.MODE_PRIVATE)
            else -> CoroutineScope(SupervisorJob())
        }
    }
}
