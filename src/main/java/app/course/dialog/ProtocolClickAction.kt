/*
 * A function object used as a link click handler by RenewalProtocolDialog. Action 1 opens the
 * auto-renew URL; every other value, including 0 and 2, opens the agreement URL, in each case
 * through ReportUtil.openWebView with the fragment's context.
 */
package app.course.dialog

import android.view.View
import app.R
import app.context.AppContext
import report.ReportUtil

/**
 * @desc: 协议链接点击事件
 */
class ProtocolClickAction(
    private val fragment: RenewalProtocolDialog,
    private val action: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // requireContext throws if the fragment is not attached when the link is tapped.
        when (action) {
            0 -> ReportUtil.openWebView(
                fragment.requireContext(),
                AppContext.getString2(R.string.agree_url)
            )

            1 -> ReportUtil.openWebView(
                fragment.requireContext(),
                AppContext.getString2(R.string.auto_url)
            )

            else -> ReportUtil.openWebView(
                fragment.requireContext(),
                AppContext.getString2(R.string.agree_url)
            )
        }

    }

}
