/*
 * Handles a click in the promo dialog by kind. Kind 0 builds an explicit intent for the home
 * activity with ad and source extras, starts it, hides the input and dismisses the dialog. Any
 * other kind passes the source string to the dialog's openInputMethodPage.
 */
package app.promo

import android.content.ComponentName
import android.content.Intent
import android.view.View
import app.context.AppContext
import app.keyboard.registry.VoiceInputManager
import kotlin.jvm.internal.Ref

class OpenHomeClickListener(val owner: PromoDialog, val source: Ref.ObjectRef<Any?>, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (this.kind) {
            0 -> {

                val intent = Intent().apply {
                    component = ComponentName(
                        "com.talrovan.input",
                        "com.talrovan.input.home.HomeActivity"
                    )

                    // Required for startActivity when owner.context is not an activity context.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    putExtra("show_incentive_ad", true)
                    putExtra("ad_position", "keyboard_AD_icon")
                    putExtra("need_jump_to_member", false)
                }

                // action_fragment is added only when the foreground process name differs from this
                // app's package name.
                if (AppContext.getForegroundProcessName(
                        owner.context
                    ) != owner.context.packageName
                ) {
                    intent.putExtra(
                        "action_fragment",
                        0
                    )
                }

                // source.element must hold a String; a null or a value of another type throws at
                // this cast.
                intent.putExtra("source", source.element as String)
                owner.context.startActivity(intent)
                // The input is hidden and the dialog dismissed only after the activity start has
                // been requested.
                VoiceInputManager.hideInput()
                owner.dismiss()
            }

            else -> {
                owner.openInputMethodPage(source.element as String)
            }
        }
    }
}
