/*
 * Calls MembershipPopupShower.show() each time the activity reaches RESUMED; start() suspends
 * until the lifecycle is destroyed, so repeated resumes rely on the shower's checks.
 */
package membership.popup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.course.dialog.MembershipExpiredDialog
import com.talrovan.input.component.TransparentActivity

class MembershipPopupLauncher(
    private val activity: TransparentActivity,
    private val dialog: MembershipExpiredDialog
) {
    suspend fun start(): Unit = activity.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        MembershipPopupShower(dialog, activity).show()
    }
}
