package app.intimacy

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.context.AppContext
import app.keyboard.registry.VoiceInputManager

/**
 * Click handler for CharacterDetailDialog's buttons. Type 0 only dismisses the dialog. Any other
 * type runs the dialog's action. When there is no action, it shows a toast, opens the home
 * activity with extras and hides the input. In both of these cases the dialog is dismissed
 * afterwards.
 */
class DialogButtonListener(val dialog: CharacterDetailDialog, val type: Int) : View.OnClickListener {
  override fun onClick(view: View?) {
    if (type == 0) {
      dialog.dismiss()
    } else {
      val action = dialog.action
      if (action == null) {
        Toast.makeText(dialog.context, 2131951781, Toast.LENGTH_SHORT).show()
        Intent().apply {
          setComponent(ComponentName("com.talrovan.input", "com.talrovan.input.home.HomeActivity"))
          // The dialog's context need not be an Activity, and starting an activity from a
          // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
          addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
          val context = dialog.context
          // action_fragment is added only when the foreground process name differs from this app's
          // package name.
          if (AppContext.getForegroundProcessName(context) != dialog.context.packageName) {
            putExtra("action_fragment", 0)
          }
          putExtra("need_jump_to_member", true)
          putExtra("source", "unknown")
          dialog.context.startActivity(this)
        }
        VoiceInputManager.hideInput()
      } else {
        action()
      }
      // This runs after either the action or the activity launch, so the member button always
      // closes the dialog.
      dialog.dismiss()
    }
  }
}
