/*
 * Inflates the phone input page once and keeps direct references to its four controls, so callers
 * reach them without repeated id lookups.
 */
package lorderen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.callaren.phonelogin.R

/** The phone number page: the number, the agreement check and its text, and the send button. */
class PhoneInputBinding(
    private val rootView: View,
    val phoneInput: EditText,
    val ivAgreement: ImageView,
    val agreementText: TextView,
    val sendButton: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): PhoneInputBinding {
            // Passing false keeps the view detached; parent, possibly null, only lends layout
            // parameters and the caller attaches the root.
            val view = inflater.inflate(R.layout.pl_fragment_phone_input, parent, false)
            // requireViewById throws at once if any of these ids is missing from the layout.
            return PhoneInputBinding(
                view,
                view.requireViewById(R.id.plPhoneInput),
                view.requireViewById(R.id.plIvAgreement),
                view.requireViewById(R.id.plAgreementText),
                view.requireViewById(R.id.plSendCode),
            )
        }
    }
}
