/*
 * No-argument callback that branches on type. Type 2 treats owner as a TransparentActivity and, in
 * its lifecycleScope, dismisses the MembershipExpiredDialog passed as argument. It then finishes
 * the activity unless it is already finishing. Every other type ends a verify-code countdown: it
 * re-enables the text view and shows the fragment's finalStrRes, or the default final string when
 * that is null.
 */
package app.callbacks

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import app.course.dialog.MembershipExpiredDialog
import com.talrovan.input.component.TransparentActivity
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import kotlinx.coroutines.launch

class ProductLambda(
    private val type: Int,
    private val owner: Any,
    private val argument: Any
) : () -> Unit {

    override fun invoke() {
        when (type) {
        2 -> {
            val activity = owner as TransparentActivity
            activity.lifecycleScope.launch {
                (argument as MembershipExpiredDialog).dismiss()
                if (!activity.isFinishing) {
                    activity.finish()
                }
                Unit
            }
            Unit
        }
        else -> {
            val tv = owner as AppCompatTextView
            val frag = argument as PlVerifyInputFrag
            tv.isEnabled = true
            val finalStrRes = frag.finalStrRes
            tv.text = frag.getString(finalStrRes ?: R.string.pl_fragment_verify_code_count_down_finalStr)
            Unit
        }
        }
    }
}
