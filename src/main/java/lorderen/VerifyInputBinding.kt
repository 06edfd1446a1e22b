/*
 * Inflates the SMS code page and keeps references to its four controls; container and submitButton
 * are also exposed as plain Java fields.
 */
package lorderen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.callaren.phonelogin.R

/** The SMS code page: the number the code went to, the code, its resend countdown and submit. */
class VerifyInputBinding(
    @JvmField val container: View,
    val phoneText: TextView,
    val codeInput: EditText,
    val countDownText: TextView,
    @JvmField val submitButton: TextView,
) : ViewBinding {

    /**
     * The root is the inflated layout itself, stored as container.
     */
    override fun getRoot(): View = container

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): VerifyInputBinding {
            // Passing false keeps the view unattached; the caller adds it to parent, which may be
            // null.
            val view = inflater.inflate(R.layout.pl_fragment_verify_input, parent, false)
            // Argument order must match the constructor: phone, code, countdown, submit.
            return VerifyInputBinding(
                view,
                view.requireViewById(R.id.plVerifyPhone),
                view.requireViewById(R.id.plVerifyCode),
                view.requireViewById(R.id.plVerifyCountDown),
                view.requireViewById(R.id.plVerifySubmit),
            )
        }
    }
}
