package start

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.session.UserSession
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import org.robolectric.Robolectric
import java.io.ByteArrayOutputStream
import java.io.PrintStream

/** The SMS login pages as a user goes through them: phone, agreement, send, then the code the server printed. */
object SmsLogin {
    private fun page(activity: AppCompatActivity) =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.primaryNavigationFragment

    /** Goes through the login page that [intent] opens, sending for a [typo] of the number first if given; true when the page finished. */
    fun run(intent: Intent, phone: String, typo: String? = null): Boolean {
        val controller = Robolectric.buildActivity(PlNoteLoginActivity::class.java, intent).setup()
        val login = controller.get()
        Screen.settle(10) { page(login) is PlPhoneInputFrag }
        val phonePage = page(login)!!.requireView()
        phonePage.requireViewById<View>(R.id.plIvAgreement).apply { if (!isSelected) performClick() }
        if (typo != null) {
            phonePage.requireViewById<EditText>(R.id.plPhoneInput).setText(typo)
            phonePage.requireViewById<View>(R.id.plSendCode).performClick()
        }
        phonePage.requireViewById<EditText>(R.id.plPhoneInput).setText(phone)
        val code = code(phone) {
            phonePage.requireViewById<View>(R.id.plSendCode).performClick()
            Screen.settle(10) { page(login) is PlVerifyInputFrag }
        }
        val codePage = page(login)!!.requireView()
        codePage.requireViewById<EditText>(R.id.plVerifyCode).setText(code)
        codePage.requireViewById<View>(R.id.plVerifySubmit).performClick()
        // The page closes as the device closes a finished activity.
        return Screen.settle(10) { login.isFinishing && UserSession.hasThirdPartyUserId() }
            .also { if (it) controller.pause().stop().destroy() }
    }

    /** The code the server prints as [send] asks it for one. */
    fun code(phone: String, send: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val stdout = System.out
        System.setOut(PrintStream(out, true))
        try {
            send()
        } finally {
            System.setOut(stdout)
        }
        return Regex("SMS code for $phone: (\\d{6})").find(out.toString())!!.groupValues[1]
    }
}
