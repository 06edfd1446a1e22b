// Branch of app.chat.listener.ChatTextWatcher from a library copy: kind 6 re-lays out a nickname alert view
// (app.widget.NicknameAlertView) that exists nowhere in the program. Nothing constructs this kind; it stays out
// of the build beside ChatTextWatcher.
package app.chat.listener

import android.text.Editable
import android.text.TextWatcher
import app.widget.NicknameAlertView

class ChatTextWatcherLibraryCopies(val target: Any?, val kind: Int) : TextWatcher {
	override fun afterTextChanged(editable: Editable?) {
		when (kind) {
			6 -> {
				with(target as NicknameAlertView) {
					updateLayout()
				}
			}
		}
	}

	override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

	override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
}
