package lorderen

import android.view.View

/** PrivacyDialog's login-warning buttons: 0 dismisses, any other first runs listener (the user agreed). */
class WarnClickListener(private val dialog: PrivacyDialog, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (action != 0) dialog.listener?.invoke()
        dialog.dismiss()
    }
}
