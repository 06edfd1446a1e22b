/*
 * Each invoke returns a new SubSharePrefs, serving as a no-argument factory function.
 */
package app.callbacks

import com.base.subscribe.sp.SubSharePrefs

object SubSharePrefsFactory : () -> SubSharePrefs {
    override fun invoke(): SubSharePrefs {
        return SubSharePrefs()
    }
}
