/*
 * ViewBinding holder for an auto-renewal notice dialog: it receives the already-found root and
 * child views, and getRoot returns that root.
 */
package app.callbacks

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The views of dialog_auto_renewal_notice, as DispatchLambda kind 5 finds them. */
class AutoRenewalNoticeBinding(
    private val rootView: ConstraintLayout,
    val confirm: AppCompatTextView,
    val content: LinearLayout,
    val msg: AppCompatTextView,
    val title: AppCompatTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
