/*
 * ViewBinding holder for a member notice dialog: callers pass in the already-found views,
 * including the root as a separate private parameter.
 */
package app.callbacks

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of dialog_member_notice, as DispatchLambda kind 3 finds them. */
class MemberNoticeBinding(
    val ivClose: AppCompatImageView,
    val title: AppCompatTextView,
    val tvGoPay: AppCompatTextView,
    val tvMemberNoticeInfo: AppCompatTextView,
    private val rootView: ConstraintLayout,
    val container: ConstraintLayout,
) : ViewBinding {
    /**
     * Returns rootView, not container; both are ConstraintLayouts, so swapping the two arguments
     * still compiles.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
