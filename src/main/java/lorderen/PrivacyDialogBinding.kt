package lorderen

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** The privacy confirm dialog (dialog_login_privacy_confirm): title, agreement text, two buttons. */
class PrivacyDialogBinding(
    val rootLayout: View,
    val titleText: TextView,
    val privacyText: TextView,
    val firstButton: TextView,
    val secondButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout
}
