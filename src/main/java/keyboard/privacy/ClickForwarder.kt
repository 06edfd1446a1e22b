package keyboard.privacy

import android.view.View

// Forwards a click to the dialog's first (variant 0) or second listener.
class ClickForwarder(
    private val owner: PrivacyDialog,
    private val variant: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any non-zero variant uses the second listener; a null listener ignores the click.
        when (variant) {
            0 -> owner.firstClickListener?.onClick(view)
            else -> owner.secondClickListener?.onClick(view)
        }
    }
}
