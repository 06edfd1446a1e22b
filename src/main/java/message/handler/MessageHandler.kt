/*
 * A Handler on a Looper chosen by the caller, serving one of three screens by kind, with target
 * cast to the type that kind expects. Kind 5 passes a message on by posting showKeyboardTask to
 * the guide activity's own handler. Kind 6 polls on MSG_RESUME until accessibility is on, then
 * opens the home screen. Kind 7 drives a KeyView's long-press start and the auto-repeat of a held
 * key. Any other kind goes to the base handleMessage.
 */
package message.handler

import tracking.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import app.context.AccessibilityUtil
import app.context.AppContext
import com.talrovan.input.guide.GuideOpenInputKeyboardActivity
import com.talrovan.input.home.HomeActivity
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import app.keyboard.registry.KeyAction
import app.ime.ui.CandidatePopupWindow
import app.chat.ui.VideoFragment

class MessageHandler : Handler {
	val kind: Int
	val target: Any?

	constructor(target: Any?, looper: Looper, kind: Int) : super(looper) {
		this.kind = kind
		this.target = target
	}

	// The ad aggregator's load/report branches (kinds 0 to 4: MessengerUtils' server, the ad loaders' timeouts and
	// report counters, ExoPlayer's codec buffer queue) belong to renamed library copies: MessageHandlerLibraryCopies.kt, out of the build.

	override fun handleMessage(msg: Message) {
		when (kind) {
			5 -> {
				if (msg.what == 1) {
					val guideOpenInputKeyboardActivity = this.target as GuideOpenInputKeyboardActivity
					guideOpenInputKeyboardActivity.handler.post(guideOpenInputKeyboardActivity.showKeyboardTask)
				}
			}
			6 -> {
				val what = msg.what
				val videoFragment = this.target as VideoFragment
				val checkWhat = videoFragment.MSG_RESUME
				if (what == checkWhat) {
					// On success, isReady is cleared so that no further poll is scheduled.
					// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
					// application context.
					if (videoFragment.isReady && AccessibilityUtil.accessibilityEnabled) {
						videoFragment.isReady = false
						Analytics.track(AnalyticsEvent.CLICK_READING_GUIDE_SUCCESS)
						AppContext.getContext().startActivity(Intent(AppContext.getContext(), HomeActivity::class.java).apply {
							this.flags = this.flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
						})
					} else if (videoFragment.isReady) {
						val checkHandler = videoFragment.handler
						// Polls again every resumeDelayMs until accessibility is on or isReady is
						// cleared.
						checkHandler.sendMessageDelayed(checkHandler.obtainMessage(checkWhat), videoFragment.resumeDelayMs)
					}
				}
			}
			7 -> {
				with (msg.what) {
					// A long press marks the key. If the key has a longPressKeyCode, it reports
					// LONG_PRESS_START; otherwise it may open the candidate popup.
					if (this == 3) {
						val keyView = this@MessageHandler.target as KeyView
						keyView.longPressed = true
						with (keyView.longPressKeyCode) {
							if (this != null) {
								keyView.onKeyCodeInputListener?.invoke(
									keyView,
									this,
									KeyAction.LONG_PRESS_START
								)
							} else {
								val candidates = keyView.candidateKeyCodes
								val candidatesNum = candidates.count { it.text.isNotEmpty() }
								// The popup opens only when no key preview is showing, at least
								// one candidate has text, an anchor exists, and no popup is
								// already open, so a repeated message cannot stack popups.
								if (keyView.keyPreview == null &&
									candidatesNum > 0 &&
									keyView.candidateAnchor != null &&
									keyView.candidatePopup == null
								) {
									val popupWindow = CandidatePopupWindow(keyView.context, candidates)
									// Measuring with UNSPECIFIED gives the popup's natural size
									// before it is shown.
									popupWindow.contentView
										.measure(
											View.MeasureSpec.makeMeasureSpec(
												0,
												View.MeasureSpec.UNSPECIFIED
											),
											View.MeasureSpec.makeMeasureSpec(
												0,
												View.MeasureSpec.UNSPECIFIED
											)
										)
									// For a 100px key and a 160px popup, offsetX is -30, which
									// centers the popup over the key.
									val offsetX = (keyView.width - popupWindow.contentView.measuredWidth) / 2
									val height = keyView.height
									// showAsDropDown places the popup below the key, so a y offset
									// of -(popup height + key height) lifts it above the key. For
									// example, 120 + 80 gives -200.
									popupWindow.showAsDropDown(
										keyView,
										offsetX,
										-(popupWindow.contentView.measuredHeight + height)
									)
									// Keeping the popup here is what makes the open-popup check
									// block a second one.
									keyView.candidatePopup = popupWindow
								}
							}
						}
					} else if (this == 4) {
						val keyView = this@MessageHandler.target as KeyView
						keyView.onKeyCodeInputListener?.invoke(
							keyView,
							keyView.keyCode,
							KeyAction.CLICK
						)
						// Repeat the click while the key stays pressed
						sendMessageDelayed(obtainMessage(4), 50L)
					}
				}
			}
			else -> super.handleMessage(msg)
		}
	}
}
