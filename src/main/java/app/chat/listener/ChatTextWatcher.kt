/*
 * Routes text changes from several screens through one TextWatcher, choosing the behavior by kind
 * and casting target to the type that kind expects, so a mismatched pair throws
 * ClassCastException. Most kinds act in afterTextChanged, where they cap input length, enable a
 * button when the text is non-empty, or pass the text to a search view. Kind 5 acts only in
 * onTextChanged, and beforeTextChanged does nothing. To cap input, the code edits the field from
 * inside the callback, which fires the watcher again with text already at the limit.
 */
package app.chat.listener

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import app.character.CharacterInfoFragment
import app.character.NicknameFragment
import app.context.AppContext
import app.databinding.CharacterInfoBinding
import app.databinding.NicknameBinding
import app.guide.ChatGuideState
import character.dialog.CustomTraitDialogFragment
import com.talrovan.input.R
import com.talrovan.input.character.chat.CharacterChatActivity
import com.talrovan.input.guide.KeyboardChatGuideFragment
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity
import com.lanvovio.chat.speechscript.ui.ChatSearchView
import unnamed.DispatchRunnable

class ChatTextWatcher(val target: Any?, val kind: Int) : TextWatcher {
	override fun afterTextChanged(editable: Editable?) {
		when (kind) {
			0 -> {
				with (target as CharacterChatActivity?) {
					if (editable != null) {
						// The text is trimmed in place. For a 520-character paste, delete(500,
						// 520) keeps the first 500 characters, and the re-fired watcher then sees
						// exactly 500, so the toast shows only once.
						if (editable.length > 500) {
							editable.delete(500, editable.length)
							Toast.makeText(
								this,
								AppContext.getString(
									R.string.input_error,
									500
								),
								Toast.LENGTH_SHORT
							).show()
						}
					}
				}
			}
			1 -> {
				with (target as CustomTraitDialogFragment) {
					(binding.confirmButton as TextView).isEnabled =
						editable != null && editable.toString().length > 0
					// Confirm is enabled only when there is text. Past maxLength, a centered
					// custom toast shows the limit, and the duration set in also replaces the
					// short one set in apply.
					if (editable.toString().length > maxLength) {
						// 使用 inflate 方法加载布局并指定父容器为 null
						val rootView: View =
							LayoutInflater.from(this.requireContext()).inflate(R.layout.toast_filter_layout, null)
						Toast(this.requireContext()).apply {
							view = rootView
							duration = Toast.LENGTH_SHORT
							setGravity(Gravity.CENTER, 0, 0)
						}.also {
							// 可以在这里设置 Toast 内容等信息
							val text = "最多支持$maxLength" + "字"
							it.view?.findViewById<TextView>(R.id.tv_filter_tips)?.text = text
							it.duration = Toast.LENGTH_LONG
							it.show()
						}
						// With maxLength 20, typing a 21st character leaves the first 20.
						// setSelection(maxLength) puts the cursor back at the end after setText.
						val cutText = (binding.input as EditText).text.toString().substring(0, maxLength)
						(binding.input as EditText).setText(cutText)
						(binding.input as EditText).setSelection(maxLength)
					}
				}
			}
			2 -> {
				with (target as CharacterInfoFragment) {
					if (editable != null) {
						binding.nextStepButton.isEnabled = editable.isNotEmpty()
						// Next step is enabled whenever the name is non-empty, and the name is cut
						// at maxNameLength with a plain toast.
						if (editable.toString().length > maxNameLength) {
							Toast.makeText(requireContext(), "最多支持${maxNameLength}字", Toast.LENGTH_LONG).show()
							// The cut is taken from the field itself and the cursor put at its
							// end, maxNameLength.
							val cutText = binding.bgColorView.text.toString().substring(0, maxNameLength)
							binding.bgColorView.setText(cutText)
							binding.bgColorView.setSelection(maxNameLength)
						}
					}
				}
			}
			3 -> {
				with(target as NicknameFragment) {
					if (editable != null) {
						binding.complete.isEnabled = editable.isNotEmpty()
						// Only the else branch writes viewModel.nickname, so an over-long nickname
						// is never stored as typed. The cut text reaches the view model only when
						// setText fires this watcher again.
						if (editable.toString().length > maxNicknameLength) {
							val rootView: View = LayoutInflater.from(this.requireContext()).inflate(R.layout.toast_filter_layout, null)
							Toast(this.requireContext()).apply {
								view = rootView
								duration = Toast.LENGTH_SHORT
								setGravity(Gravity.CENTER, 0, 0)
							}.also {
								// 可以在这里设置 Toast 内容等信息
								val text = "最多支持${maxNicknameLength}字"
								it.view?.findViewById<TextView>(R.id.tv_filter_tips)?.text = text
								it.duration = Toast.LENGTH_LONG
								it.show()
							}
							val cutText = binding.userName.text.toString().substring(0, maxNicknameLength)
							binding.userName.setText(cutText)
							binding.userName.setSelection(maxNicknameLength)
						} else {
							viewModel.nickname = editable.toString()
						}
					}
				}
			}
			4 -> {
				with (target as KeyboardChatGuideFragment) {
					// This is the same 500-character cap as kind 0, but it applies only while the
					// guide is in STATE_CHAT_GUIDE.
					if (hoverBallViewModel.stateLiveData.value == ChatGuideState.STATE_CHAT_GUIDE) {
						if (editable != null) {
							if (editable.length > 500) {
								editable.delete(500, editable.length)
								Toast.makeText(
									requireContext(),
									AppContext.getString(
										R.string.input_error,
										500
									),
									Toast.LENGTH_SHORT
								).show()
							}
						}
					}
				}
			}
			// Kind 5 is handled in onTextChanged.
			5 -> {}
			else -> {
				with(target as ChatSearchView) {
					currentSearchField = editable.toString()
					// The query is stored at once, and the follow-up is posted on the clear view's
					// queue, so it runs after this callback returns.
					binding.clear.post(DispatchRunnable(28, this, editable))
				}
			}
		}
	}

	override fun beforeTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

	override fun onTextChanged(sequence: CharSequence?, i: Int, i1: Int, i2: Int) {
		when (kind) {
			5 -> {
				with(target as CheckInCashBackActivity) {
					// This runs on every keystroke, so the control tracks isSubmittable() as the
					// text changes.
					binding.messageView.isEnabled = isSubmittable()
				}
			}
			else -> {}
		}
	}
}
