// The voice-input branch of app.floating.overlay.LongClickHandler for a KeyboardInputView of another keyboard layout
// (databinding.KeyboardDetailBinding's voice tips and wave, tasks.SuspendTask), which exist nowhere in the program;
// only the floating ball (mode 0) constructs LongClickHandler. It stays out of the build beside LongClickHandler.
package app.floating.overlay

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsEvent2
import app.network.NetworkUtils
import app.promo.PromoDialog
import app.session.UserSession
import kotlinx.coroutines.launch
import com.lanvovio.ime.ui.widget.keyboard.KeyboardInputView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import databinding.KeyboardDetailBinding
import tasks.SuspendTask
import tracking.Analytics

/**
 * Expects a KeyboardInputView target and a ViewBinding payload.
 */
class LongClickHandlerLibraryCopies(val target: FrameLayout, val payload: Any) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return when (1) {
            else -> {
                val keyboardView = target as KeyboardInputView
                val binding = payload as ViewBinding
                keyboardView.run {
                    // Reported before the network and VIP checks, so attempts that end in a toast
                    // or the promo dialog are counted too.
                    val event = AnalyticsEvent2.KEYBOARD_VOICE_INPUT
                    event.putParams(
                        mapOf(
                            "type" to if (UserSession.isVipUser()) "vip" else "non-vip"
                        )
                    )
                    Analytics.report(event)
                    if (!NetworkUtils.hasInternetConnection()) {
                        Toast.makeText(context, "无网络，请重试", Toast.LENGTH_SHORT).show()
                    } else if (!UserSession.isVipUser()) {
                        PromoDialog(context, 3).showAtToken(keyboardView)
                    } else {
                        GlobalScope.launch(Dispatchers.Main, block = SuspendTask(2, null))
                        if (checkRecordAudioPermission()) {
                            isLayoutReady = true
                            voiceRecognitionEventListener?.invoke(true)
                            (binding as KeyboardDetailBinding).voiceTips.visibility = View.GONE
                            binding.voiceWave.apply {
                                visibility = View.VISIBLE
                                e()
                            }
                        }
                    }
                    // Always true here, even when only the toast or promo dialog was shown.
                    true
                }
            }
        }
    }
}
