/*
 * Click handler for the links in the reward-ad popup: each invocation opens a web view at a URL
 * read from string resources, with the URL chosen by the kind given at construction.
 */
package app.course.dialog

import com.talrovan.input.R
import android.view.View
import app.context.AppContext
import kotlin.jvm.internal.Lambda
import report.ReportUtil

public class ToastLambda(val fragment: RewardAdPopup, val kind: Int) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        // Kind 1 opens the service agreement, while 0 and every other value open the privacy
        // policy; requireContext throws if the fragment is no longer attached.
        when (kind) {
            0 -> {
                val context = fragment.requireContext()
                ReportUtil.openWebView(context, AppContext.getString(R.string.network_privacy_policy_url))
            }
            1 -> {
                val context2 = fragment.requireContext()
                ReportUtil.openWebView(context2, AppContext.getString(R.string.network_service_agreement_url))
            }
            else -> {
                val context3 = fragment.requireContext()
                ReportUtil.openWebView(context3, AppContext.getString(R.string.network_privacy_policy_url))
            }
        }
    }
}
