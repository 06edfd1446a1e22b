/*
 * Returns the activity's ViewModelStore on demand, for use wherever a zero-argument provider of a
 * store is expected.
 */
package app.chat.listener

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
    private val caseIndex: Int,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    /**
     * Every caseIndex, including unlisted ones, returns the same activity.viewModelStore, so the
     * index has no effect on the result.
     */
    override fun invoke(): ViewModelStore {
        return when (caseIndex) {
            0 -> activity.viewModelStore
            1 -> activity.viewModelStore
            2 -> activity.viewModelStore
            3 -> activity.viewModelStore
            4 -> activity.viewModelStore
            5 -> activity.viewModelStore
            6 -> activity.viewModelStore
            7 -> activity.viewModelStore
            else -> activity.viewModelStore
        }
    }
}
