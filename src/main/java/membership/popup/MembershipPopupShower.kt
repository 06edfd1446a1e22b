/*
 * Shows the membership-expired dialog on the activity's fragment manager and records an analytics
 * event, but only when the dialog is not already added and the activity is not finishing.
 */
package membership.popup

import analytics.AnalyticsEvent2
import androidx.fragment.app.ZAJ
import app.course.dialog.MembershipExpiredDialog
import com.talrovan.input.component.TransparentActivity

class MembershipPopupShower(
    private val dialog: MembershipExpiredDialog,
    private val activity: TransparentActivity
) {
    fun show() {
        if (!dialog.isAdded && !activity.isFinishing) {
            dialog.showDialog(activity.supportFragmentManager)
            ZAJ.v(
                "source",
                "membership_expires_popups",
                AnalyticsEvent2.PAY_SHOW_UMENG,
                AnalyticsEvent2.PAY_SHOW_UMENG
            )
        }
    }
}
