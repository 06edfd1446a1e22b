/*
 * Binds the login warning dialog layout: inflate creates the root, fetches the message text and
 * two buttons and passes them to the constructor, and getRoot returns that root.
 */
package lorderen

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.callaren.phonelogin.R

/** The login warning dialog (dialog_login_warn): the agreement message and its two buttons. */
class LoginWarnDialogBinding(
    val rootLayout: View,
    val messageText: TextView,
    val firstButton: TextView,
    val secondButton: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootLayout

    companion object {
        fun inflate(inflater: LayoutInflater): LoginWarnDialogBinding {
            // requireViewById throws if an id is missing, so a built binding never holds a missing
            // view.
            val root = inflater.inflate(R.layout.dialog_login_warn, null, false)
            return LoginWarnDialogBinding(
                root, root.requireViewById(R.id.login_warn_message),
                root.requireViewById(R.id.login_warn_first), root.requireViewById(R.id.login_warn_second)
            )
        }
    }
}
