package unnamed

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.ViewGroup

import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.lanvovio.chat.speechscript.ui.ChatSearchView

import lorderen.AuthUiConfigLoader

/**
 * Runs one of several small deferred tasks; [taskKind] selects the task and
 * [firstArg] / [secondArg] carry its two operands.
 */
class DispatchRunnable(
    val taskKind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Runnable {
    override fun run() {
        // Each branch casts firstArg and secondArg to the types its task needs, so a mismatched
        // pair throws ClassCastException when run() executes. Any taskKind other than 0 and 28 falls
        // through to the else branch.
        when (taskKind) {
            0 -> (firstArg as ViewGroup).removeView(secondArg as View?)
            // Kinds 1 to 27 ran internals of renamed library copies (androidx, Room, window, the pay SDK's adapter,
            // the report and ad SDKs, ExoPlayer's player, DRM and surfaces): DispatchRunnableLibraryCopies.kt, out of the build.

            28 -> {
                val searchView = firstArg as ChatSearchView
                val editable = secondArg as Editable?
                if (searchView.isAttachedToWindow) {
                    val resetButton = searchView.binding.clear
                    resetButton.visibility =
                        if (editable != null && editable.isNotBlank()) View.VISIBLE else View.GONE
                    // The reset callback fires only for non-null blank text. Null text hides the
                    // clear button but does not reset.
                    if (editable != null && editable.isBlank()) {
                        searchView.doOnResetChat?.invoke()
                    }
                }
            }

            else -> {
                val configLoader = firstArg as AuthUiConfigLoader
                val bundle = secondArg as Bundle
                val entryState = PhoneLoginWebClientActivity.Companion
                val context = configLoader.context
                val intent = Intent(
                    context,
                    PhoneLoginWebClientActivity::class.java
                )
                // The bundle is copied onto the intent as extras, and the activity is started from
                // the loader's context.
                intent.putExtras(bundle)
                context.startActivity(intent)
            }
        }
    }
}
