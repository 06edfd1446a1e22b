/*
 * Click listener for a PrivacyDialog. Action 0 only dismisses it; any other action runs
 * clickHandler, if set, and then dismisses.
 */
package lorderen

import android.view.View

class DialogClickListener(val dialog: PrivacyDialog, val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }

            else -> {
                dialog.clickHandler?.invoke()
                dialog.dismiss()
            }
        }
    }
}
