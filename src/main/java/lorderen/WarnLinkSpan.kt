package lorderen

import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import kotlin.jvm.internal.Ref
import ui.ColorClickSpan

/** A link of PrivacyDialog's text: index 0 opens the privacy policy, 1 the user protocol, under its label. */
class WarnLinkSpan(
    color: Int,
    private val dialog: PrivacyDialog,
    private val label: Ref.ObjectRef<String>,
    private val index: Int,
) : ColorClickSpan(color) {
    override fun onClick(widget: View) {
        val params = PhoneLoginHelper.mProtocolParams
        val url = if (index == 0) params.privacyProtocolUrl else params.userProtocolUrl
        PhoneLoginWebClientActivity.start(dialog.context, url, label.element)
    }
}
