/*
 * Invoked as a click callback, this opens one of two fixed web pages through ReportUtil with the
 * dialog's context: variant 0 picks the first, and any other value picks the second.
 */
package keyboard.privacy

import android.view.View
import report.ReportUtil

// Opens the privacy policy (variant 0) or the user agreement page.
class PolicyLinkHandler(
    private val dialog: PrivacyDialog,
    private val variant: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (variant) {
            0 -> ReportUtil.openWebView(dialog.requireContext(), "https://pages.vendor.example/ime/privacy_policy.html")
            else -> ReportUtil.openWebView(dialog.requireContext(), "https://pages.vendor.example/ime/user_agreement.html")
        }
    }
}
