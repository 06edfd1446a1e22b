// Branches of message.handler.MessageHandler that come from library copies: kind 0 posts to an ad SDK activity holder,
// 1 is utilcodex MessengerUtils' server, 2 and 3 the ad aggregator's report counters and load timeouts, 4 ExoPlayer's
// asynchronous codec buffer queue. Nothing of the program constructs these kinds; they stay out of the build beside
// MessageHandler.
package message.handler

import android.os.Handler
import android.os.Message
import codec.BufferInfo
import codec.CryptoBufferQueue
import com.blankj.utilcode.util.MessengerUtils.ServerService
import header.HeaderUtils
import log.AppLog
import price.LoadContext
import price.LoadHandler
import price.ReportController
import price.ReportCounter
import price.TimeoutLoadHandler
import report.ReportKeyMap

class MessageHandlerLibraryCopies : Handler {
	val kind: Int
	val target: Any?

	constructor(service: ServerService) : super() {
		this.kind = 1
		this.target = service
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
						ReportController.report(this@MessageHandlerLibraryCopies.target as ReportController)
						return
					}
					if (2 == this) {
						AppLog.info("turn on report switch")
						(this@MessageHandlerLibraryCopies.target as ReportController).reportEnabled = true
						ReportController.report(this@MessageHandlerLibraryCopies.target as ReportController)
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
			else -> super.handleMessage(msg)
		}
	}
}
