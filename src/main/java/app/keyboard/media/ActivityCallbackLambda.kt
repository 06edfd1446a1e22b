/*
 * Routes one callback from a KeyboardGuideActivity by kind: kind 0 passes a KeyboardState to the
 * activity, and any other kind starts a subscription login.
 */
package app.keyboard.media

import com.talrovan.input.guide.KeyboardGuideActivity
import payment.SubscriptionManager

class ActivityCallbackLambda(
    val activity: KeyboardGuideActivity,
    val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(something: Any) {
        when (kind) {
            0 -> {
                val it = something as KeyboardState
                activity.onGuideStateChanged(it)
            }
            else -> {
                // The cast throws if the value is not a String, and the value is not used after
                // that.
                something as String
                SubscriptionManager.startLogin(
                    activity,
                    "keyboard_character_chat",
                    false,
                    null
                )
            }
        }
    }
}
