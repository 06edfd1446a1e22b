/*
 * A click handler that can be used as a Kotlin function. Action 0 opens the service agreement link
 * in a web view, and any other value opens the privacy policy link. Both use the fragment's
 * context, and requireContext throws if the fragment is detached when the click arrives.
 */
package app.subscribe.product2

import android.view.View
import app.context.AppContext
import com.talrovan.input.R
import report.ReportUtil

class QuotaTipAction(
    private val fragment: QuotaChargeFragment,
    private val action: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (action) {
            0 -> {
                ReportUtil.openWebView(
                    fragment.requireContext(),
                    AppContext.getString2(R.string.link_service_agreement)
                )
            }

            else -> {
                ReportUtil.openWebView(
                    fragment.requireContext(),
                    AppContext.getString2(R.string.link_privacy_policy)
                )
            }
        }
    }


}
