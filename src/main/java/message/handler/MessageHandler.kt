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
import codec.BufferInfo
import codec.CryptoBufferQueue
import com.blankj.utilcode.util.MessengerUtils.ServerService
import com.talrovan.input.guide.GuideOpenInputKeyboardActivity
import com.talrovan.input.home.HomeActivity
import com.lanvovio.ime.ui.widget.keyboard.KeyView
import header.HeaderUtils
import app.keyboard.registry.KeyAction
import log.AppLog
import app.ime.ui.CandidatePopupWindow
import price.LoadContext
import price.LoadHandler
import price.ReportController
import price.ReportCounter
import price.TimeoutLoadHandler
import report.ReportKeyMap
import app.chat.ui.VideoFragment

/**
 * kind picks both what target is cast to and which branch handles a message; a wrong pairing fails
 * with a cast error.
 */
class MessageHandler : Handler {
	val kind: Int
	val target: Any?

	constructor(service: ServerService) : super() {
		this.kind = 1
		this.target = service
	}

	constructor(target: Any?, looper: Looper, kind: Int) : super(looper) {
		this.kind = kind
		this.target = target
	}

	private fun handleLoadMessage(message: Message) {
		when (message.what) {
			100 -> {
				val loadHandler = message.obj as LoadHandler?
				if (loadHandler == null) {
					AppLog.debug("MSG_CONTINUE_LOAD: give up load without LoadHandler")
					return
				}
				loadHandler.continueLoad()
				return
			}
			102 -> {
				val timeoutHandler = message.obj as TimeoutLoadHandler? ?: run {
					AppLog.debug("MSG_TMOUT_CONTINUE_LOAD: give up load without LoadHandler(%s)", (this.target as LoadContext).config.id)
					return
				}
				AppLog.debug("MSG_TMOUT_CONTINUE_LOAD tmout ld(%s)", (this.target as LoadContext).config.id)
				// Locking the load context keeps the timeout check and index change from
				// interleaving with other code that locks it.
				synchronized(timeoutHandler.loadContext) {
					if (timeoutHandler.isLoading()) {
						// A timeout on the last source fails with -1 and finishes instead of
						// stepping past the list; with 3 sources that is currentIndex 2.
						if (timeoutHandler.currentIndex == timeoutHandler.loadContext.config.sources.size - 1) {
							timeoutHandler.failCode = -1
							timeoutHandler.finishLoad()
						} else if (timeoutHandler.loadState.get() == 1) {
							timeoutHandler.deliverLoaded()
						} else {
							// Marks the attempt -1 only while it is still 0, then moves on to the
							// next source.
							timeoutHandler.loadState.compareAndSet(0, -1)
							timeoutHandler.currentIndex++
							timeoutHandler.continueLoad()
						}
					}
				}
			}
			101 -> {
				val loadHandler = message.obj as LoadHandler?
				if (loadHandler == null) {
					AppLog.debug("MSG_BIDDING_LOAD_TIMEOUT: give up load without LoadHandler")
					return
				}
				loadHandler.onBiddingLoadTimeout()
				return
			}
			else -> return
		}
	}

	/**
	 * Kind 0 never reaches handleMessage: each message only posts a UiRunnable to the activity,
	 * and is dropped when there is none.
	 */
	override fun dispatchMessage(msg: Message) {
		when (kind) {
			0 -> {
				val holder = this.target as ActivityHolder
				val activity = holder.activity
				if (activity != null) {
					activity.runOnUiThread(UiRunnable(holder, 1))
				}
			}
			else -> super.dispatchMessage(msg)
		}
	}

	override fun handleMessage(msg: Message) {
		when (kind) {
			1 -> {
				val what = msg.what
				val serverService = this.target as ServerService
				when (what) {
					0 -> {
						// what 0 registers the reply messenger under key arg1; what 1 removes it.
						serverService.a[msg.arg1] = msg.replyTo
					}

					1 -> {
						serverService.a.remove(msg.arg1)
					}

					2 -> {
						serverService.a(msg)
						val data = msg.data
						if (data != null) {
							val headerType: String? = data.getString("MESSENGER_UTILS")
							if (headerType != null) {
								HeaderUtils.dispatch(ReportKeyMap.callbacks[headerType])
							}
						}
					}

					else -> super.handleMessage(msg)
				}
			}
			2 -> {
				with (msg.what) {
					if (1 == this) {
						ReportController.report(this@MessageHandler.target as ReportController)
						return
					}
					if (2 == this) {
						AppLog.info("turn on report switch")
						(this@MessageHandler.target as ReportController).reportEnabled = true
						ReportController.report(this@MessageHandler.target as ReportController)
						return
					}
					if (3 == this) {
						val requestCount = msg.arg1
						val successCount = ReportCounter.successCount()
						val failCount = ReportCounter.failCount()
						// Requests counted as neither success nor failure; e.g. 10 requested, 7
						// succeeded and 2 failed gives 1 missing.
						val missCount = requestCount - successCount - failCount
						AppLog.debug("ReportCount: req:%d suc:%d fai:%d mis:%d", requestCount, successCount, failCount, missCount)
						if (missCount > 0) {
							ReportCounter.increase("key_rpt_mis_c", missCount)
						}
					}
				}
			}
			3 -> handleLoadMessage(msg)
			4 -> {
				val cryptoBufferQueue = this.target as CryptoBufferQueue
				var info: BufferInfo? = null
				when (msg.what) {
					0 -> {
						val params = msg.obj as BufferInfo
						info = params
						try {
							cryptoBufferQueue.codec.queueInputBuffer(params.index, params.offset, params.size, params.presentationTimeUs, params.flags)
						} catch (e: java.lang.RuntimeException) {
							val pendingError = cryptoBufferQueue.pendingRuntimeException
							// Only the first error is kept: the loop ends once any value is set,
							// whether ours or another thread's.
							do {
								if (pendingError.compareAndSet(null, e)) break
							} while (pendingError.get() == null)
						}
					}
					1 -> {
						val params = msg.obj as BufferInfo
						info = params
						try {
							// Secure queueing is serialized across all queues through one shared
							// lock.
							synchronized(CryptoBufferQueue.secureInputLock) {
								cryptoBufferQueue.codec.queueSecureInputBuffer(params.index, params.offset, params.cryptoInfo, params.presentationTimeUs, params.flags)
							}
						} catch (e2: java.lang.RuntimeException) {
							val pendingError = cryptoBufferQueue.pendingRuntimeException
							do {
								if (pendingError.compareAndSet(null, e2)) break
							} while (pendingError.get() == null)
						}
					}
					2 -> cryptoBufferQueue.conditionVariable.open()
					else -> {
						val pendingError = cryptoBufferQueue.pendingRuntimeException
						// Unknown what codes become a pending error whose message is the code.
						val error = java.lang.IllegalStateException(msg.what.toString())
						do {
							if (pendingError.compareAndSet(null, error)) break
						} while (pendingError.get() == null)
					}
				}
				// The buffer info is recycled whether queueing worked or threw; other what codes
				// leave it null.
				info?.let {
					CryptoBufferQueue.recycleBufferInfo(it)
				}
			}
			5 -> {
				if (msg.what == 1) {
					val guideOpenInputKeyboardActivity = this.target as GuideOpenInputKeyboardActivity
					guideOpenInputKeyboardActivity.uiHandler.post(guideOpenInputKeyboardActivity.checkKeyboardRunnable)
				}
			}
			6 -> {
				val what = msg.what
				val videoFragment = this.target as VideoFragment
				val checkWhat = videoFragment.checkWhat
				if (what == checkWhat) {
					if (videoFragment.waitingForAccessibility && AccessibilityUtil.enabled) {
						videoFragment.waitingForAccessibility = false
						Analytics.track(AnalyticsEvent.CLICK_READING_GUIDE_SUCCESS)
						AppContext.getContext().startActivity(Intent(AppContext.getContext(), HomeActivity::class.java).apply {
							// NEW_TASK is required because an application context, not an
							// activity, starts the screen.
							this.flags = this.flags or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
						})
					} else {
						val checkHandler = videoFragment.checkHandler
						// Polls again every checkDelayMs until accessibility is on or waiting is
						// cleared.
						checkHandler.sendMessageDelayed(checkHandler.obtainMessage(checkWhat), videoFragment.checkDelayMs)
					}
				}
			}
			7 -> {
				with (msg.what) {
					if (this == 3) {
						val keyView = this@MessageHandler.target as KeyView
						keyView.longPressed = true
						with (keyView.longPressKeyCode) {
							// A key with its own long-press code sends it; otherwise a candidate
							// popup may open.
							if (this != null) {
								keyView.onKeyCodeInputListener?.invoke(
									keyView,
									this,
									KeyAction.LONG_PRESS_START
								)
							} else {
								val candidates = keyView.candidateKeyCodes
								val candidatesNum = candidates.count { it.label.isNotEmpty() }
								// Only labelled candidates count, and no preview or earlier popup
								// may be showing.
								if (keyView.keyPreview == null &&
									candidatesNum > 0 &&
									keyView.candidateAnchor != null &&
									keyView.candidatePopup == null
								) {
									val popupWindow = CandidatePopupWindow(keyView.context, candidates)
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
									// Centers the popup on the key; e.g. key 100 wide, popup 60
									// wide gives offsetX 20.
									val offsetX = (keyView.width - popupWindow.contentView.measuredWidth) / 2
									val height = keyView.height
									// The negative y moves the popup from below the key to above
									// it: its own height plus the key height.
									popupWindow.showAsDropDown(
										keyView,
										offsetX,
										-(popupWindow.contentView.measuredHeight + height)
									)
									popupWindow.adapter.setItems(popupWindow.items)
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
