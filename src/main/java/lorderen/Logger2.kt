package lorderen

import android.util.Log
import com.callaren.phonelogin.PhoneLoginHelper

/** The phone-login module's log, on while PhoneLoginHelper.isLogPrint. */
object Logger2 {
    fun log(tag: String, msg: String) {
        if (PhoneLoginHelper.isLogPrint) Log.d(tag, msg)
    }

    fun log(msg: String) = log(PhoneLoginHelper.TAG, msg)
}
