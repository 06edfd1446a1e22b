package app.floating.overlay

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import appstate.ActivityStack

/**
 * Mode picks the pairing. 0 expects a FloatingBallView target and a Context payload. A mismatched
 * pair throws ClassCastException.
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

            // The voice-panel branch (a KeyboardInputView of another keyboard layout with
            // KeyboardDetailBinding's voice tips and wave) is in LongClickHandlerLibraryCopies;
            // only the floating ball (mode 0) constructs this handler.
            else -> false
        }
    }
}
