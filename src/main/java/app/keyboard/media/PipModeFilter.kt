/*
 * A predicate over activities that is true only for a KeyboardGuideActivity currently in
 * picture-in-picture mode.
 */
package app.keyboard.media

import android.app.Activity
import com.talrovan.input.guide.KeyboardGuideActivity

object PipModeFilter : (Activity) -> Boolean {
    override fun invoke(activity: Activity): Boolean {
        return activity is KeyboardGuideActivity && activity.isInPictureInPictureMode
    }
}
