package listeners

import android.util.Log
import com.iflytek.cloud.InitListener

/** Logs how an iFlytek engine started (kind 0: the recognizer); a nonzero code is an SDK error. */
class SdkInitListener(private val kind: Int) : InitListener {
    override fun onInit(code: Int) {
        Log.d("SpeechManager", "speech recognizer init: $code")
    }
}
