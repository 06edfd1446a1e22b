package app.floating.overlay

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsEvent2
import appstate.ActivityStack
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
 * Mode picks the pairing. 0 expects a FloatingBallView target and a Context payload. Any other
 * mode expects a KeyboardInputView and a ViewBinding. A mismatched pair throws ClassCastException.
 */
class LongClickHandler(val target: FrameLayout, val payload: Any, val mode: Int) :
    View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        return when (mode) {
            0 -> {
                val ball = target as FloatingBallView
                val ctx = payload as Context
                // Only an idle ball (normal or no-auto-hide) reacts. While dragging, animating or
                // hidden, the press returns false and is not consumed.
                if (ball.dragState == FLOATING_NORMAL || ball.dragState == FLOATING_NO_AUTO_HIDE) {
                    if (ActivityStack.getInstance().isForeground) {
                        // 把栈顶页面拉回前台
                        ActivityStack.getInstance().activities.lastOrNull()?.let { activity ->
                            Intent(ctx, activity.javaClass)
                                .apply { flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK }
                                .also { ctx.startActivity(it) }
                            // Consumed only if the stack has a top activity to bring back. An
                            // empty stack yields false.
                            true
                        } ?: false
                    } else {
                        false
                    }
                } else {
                    false
                }
            }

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
