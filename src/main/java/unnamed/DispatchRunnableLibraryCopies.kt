// Branches of unnamed.DispatchRunnable that come from library copies (androidx internals, Room, window, the pay SDK's
// adapter lambda, the report and ad SDKs, ExoPlayer's player, DRM and surfaces). Nothing of the program constructs
// these kinds; they stay out of the build beside DispatchRunnable.
package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.net.Uri
import android.view.Surface
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.dispatch.ChatSession
import app.dispatch.MediaFormat
import app.dispatch.PlaybackUpdate
import app.dispatch.PlayerException
import app.dispatch.PlayerHolder
import app.dispatch.PlayerMessage
import app.dispatch.PlaylistItem
import app.dispatch.TimelineSnapshot
import chatconfig.ChatConfig
import com.base.subscribe.base.adapter.`SubBaseProductAdapter$BaseViewHolder$startCountDownTime$1$1`
import com.base.subscribe.bean.ProductEntity
import feedback.FeedbackManager
import result.ResultCallback
import analytics2.Listener
import pelnomex.PendingRequest
import org.json.JSONObject
import analytics.ErrorEvent
import analytics.EventDispatcher
import analytics.NamedEvent
import price.PriceLoader
import playback.SessionReference
import source.Player
import app.task2.Callback
import skinattr.Checks
import skinattr.Result2
import timing.FixedTimeSource
import timing.TimeSource
import events.EventHandler
import events.Metadata
import mediautil.CodecTables
import mediautil.LogUtil
import mediautil.ResultSource
import videosurface.VideoSurfaceHolder
import devices.DeviceListUpdater
import loader.UriLoader
import util.Guard
import registry.Registry

class DispatchRunnableLibraryCopies(
    val taskKind: Int,
    val firstArg: Any?,
    val secondArg: Any?,
) : Runnable {
    override fun run() {
        when (taskKind) {
            1 -> ViewTransition.a(firstArg as ViewTransition?, secondArg as Array<View>?)
            2 -> ResourcesCompat.FontCallback.a(firstArg as ResourcesCompat.FontCallback?, secondArg as Typeface?)
            3 -> FragmentStrictMode.b(firstArg as FragmentStrictMode.Policy?, secondArg as Violation?)
            4 -> FragmentStrictMode.a(firstArg as String?, secondArg as Violation?)
            5 -> DispatchQueue.a(firstArg as DispatchQueue?, secondArg as Runnable?)
            6 -> ProfileInstallerInitializer.a(firstArg as ProfileInstallerInitializer?, secondArg as Context?)
            7 -> `MultiInstanceInvalidationClient$callback$1`.a(
                firstArg as MultiInstanceInvalidationClient?,
                secondArg as Array<String>?
            )
            8 -> TransactionExecutor.a(firstArg as Runnable?, secondArg as TransactionExecutor?)
            9 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                firstArg as ExtensionEmbeddingBackend.SplitListenerWrapper?,
                secondArg as MutableList<androidx.window.embedding.SplitInfo?>?
            )
            10 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                firstArg as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper?,
                secondArg as WindowLayoutInfo?
            )
            11 -> `SubBaseProductAdapter$BaseViewHolder$startCountDownTime$1$1`.invokeWithProduct(
                firstArg as Function1<ProductEntity?, Unit?>?,
                secondArg as ProductEntity?
            )
            12 -> (firstArg as Callback).onSuccess(
                secondArg as JSONObject?
            )

            13 -> {
                val callback = firstArg as Callback
                val error = secondArg as Exception
                val listener = callback.listener as Listener
                error.message
                // Any exception reports status 0 to the listener.
                listener.onStatus(0)
            }

            14 -> {
                val checker = firstArg as PriceLoader
                val result = secondArg as Result2?
                if (result != null) {
                    val config = ChatConfig.instance
                    val requestKey = checker.request.key
                    val pending = result as PendingRequest
                    pending.target.handle(pending.payload)
                }
            }

            15 -> {
                val session = firstArg as ChatSession
                val update = secondArg as PlaybackUpdate
                // Each update acknowledges some pending operations. The state is applied only once
                // the count reaches zero, so an update that arrives while later operations are
                // still unacknowledged only records its discontinuity and play-when-ready reasons.
                session.pendingOperationAcks = session.pendingOperationAcks - update.operationAcks
                if (update.hasDiscontinuity) {
                    session.pendingDiscontinuityReason = update.discontinuityReason
                    session.pendingDiscontinuity = true
                }
                if (update.hasPlayWhenReadyChange) {
                    session.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason
                }
                if (session.pendingOperationAcks == 0) {
                    val sourceTimeline = update.playbackState.timeline
                    // When the timeline goes from non-empty to empty, the masking window index and
                    // position are reset to -1 and 0.
                    if (!session.playbackState.timeline.isEmpty() && sourceTimeline.isEmpty()) {
                        session.maskingWindowIndex = -1
                        session.maskingWindowPositionMs = 0L
                    }
                    if (!sourceTimeline.isEmpty()) {
                        val timelineSnapshot = sourceTimeline as TimelineSnapshot
                        val snapshotPeriods = listOf(*timelineSnapshot.timelines)
                        // The snapshot must hold exactly one timeline per playlist item, because
                        // items are matched to timelines by index.
                        Checks.checkState(snapshotPeriods.size == session.playlistItems.size)
                        for (periodIndex in snapshotPeriods.indices) {
                            (session.playlistItems[periodIndex] as PlaylistItem).timeline =
                                snapshotPeriods[periodIndex]
                        }
                    }
                    // This stays at the sentinel unless a pending discontinuity lands on a
                    // different period or start position.
                    var positionDiscontinuityUs = -9223372036854775807L
                    var hasRemovedOrNewPeriodSinceLastOne = false
                    if (session.pendingDiscontinuity) {
                        hasRemovedOrNewPeriodSinceLastOne =
                            !(update.playbackState.periodId == session.playbackState.periodId &&
                                update.playbackState.startPositionUs == session.playbackState.positionUs)
                        if (hasRemovedOrNewPeriodSinceLastOne) {
                            positionDiscontinuityUs =
                                if (!sourceTimeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                    val startPositionUs = update.playbackState.startPositionUs
                                    sourceTimeline.fillPeriod(
                                        update.playbackState.periodId.periodUid,
                                        session.period,
                                    )
                                    startPositionUs + session.period.positionInWindowUs
                                } else {
                                    update.playbackState.startPositionUs
                                }
                        }
                    }
                    // Cleared before applying, so the next update starts with no pending
                    // discontinuity.
                    session.pendingDiscontinuity = false
                    session.updatePlaybackState(
                        update.playbackState,
                        1,
                        session.pendingPlayWhenReadyChangeReason, false, hasRemovedOrNewPeriodSinceLastOne,
                        session.pendingDiscontinuityReason,
                        positionDiscontinuityUs, -1
                    )
                }
            }

            16 -> {
                val message = secondArg as PlayerMessage
                try {
                    // Entering the message's monitor waits for any thread currently holding that
                    // lock before delivery starts.
                    synchronized(message) {}
                    try {
                        message.target.handleMessage(
                            message.type,
                            message.payload
                        )
                    } finally {
                        // Runs even when the handler throws, so the message is always marked
                        // processed.
                        message.markProcessed(true)
                    }
                } catch (e: PlayerException) {
                    LogUtil.error(
                        "ExoPlayerImplInternal",
                        "Unexpected error delivering message on external thread.",
                        e
                    )
                    // The error is logged and then rethrown unchecked on this thread.
                    throw RuntimeException(e)
                }
            }

            17 -> {
                val manager = firstArg as FeedbackManager
                val text = secondArg as String?
                val holder = manager.holder as PlayerHolder
                val tableVersion = CodecTables.tableVersion
                val dispatcher = holder.session.eventDispatcher as EventDispatcher
                // The same stamp is passed to send and embedded in the event.
                val stamp = dispatcher.createEventStamp()
                dispatcher.send(stamp, 1012, NamedEvent(stamp, text, 0))
            }

            18 -> {
                val reference = firstArg as SessionReference
                val format = secondArg as MediaFormat?
                val manager = reference.manager
                // A session is acquired only while the manager is prepared and this reference has
                // not been released. checkNotNull throws IllegalStateException if there is no
                // playback looper.
                if (manager.prepareCount != 0 && !reference.released) {
                    val looper = checkNotNull(manager.playbackLooper)
                    reference.session = manager.acquireSession(looper, reference.dispatcher, format, false)
                    manager.references.add(reference)
                }
            }

            19 -> {
                val player = firstArg as Player
                val timeSource = secondArg as TimeSource
                // When headers are present, the given time source is replaced by a fixed one. The
                // duration below is still read from the given source.
                player.timeSource =
                    if (player.headers == null) timeSource else FixedTimeSource(-9223372036854775807L)
                player.durationUs = timeSource.durationUs()
                // The stream is unbounded only when its length is unknown and the source reports
                // the sentinel duration. That selects data type 7 instead of 1.
                val unbounded = !player.lengthKnown && timeSource.durationUs() == -9223372036854775807L
                player.unbounded = unbounded
                player.dataType = if (unbounded) 7 else 1
                player.listener.onSourceInfoChanged(player.durationUs, timeSource.seekable(), player.unbounded)
                // Runs only if preparation has not finished yet.
                if (!player.prepared) {
                    player.maybeFinishPrepare()
                }
            }

            20 -> {
                Guard.check((firstArg as FeedbackManager).holder)
                val flag = Registry.flag
                throw NullPointerException()
            }

            21 -> {
                val uriLoader = firstArg as UriLoader
                val uri = secondArg as Uri?
                uriLoader.pending = false
                uriLoader.load(uri)
            }

            22 -> DeviceListUpdater.applyList(firstArg as DeviceListUpdater?, secondArg as List<*>?)
            23 -> {
                val receptor = firstArg as ResultSource
                (secondArg as ResultCallback).deliver(receptor.readResult())
            }

            24 -> {
                val handler = firstArg as EventHandler
                val metadata = secondArg as Metadata?
                val tableVersion = CodecTables.tableVersion
                val session = (handler.playerHolder as PlayerHolder).session
                // The metadata is stored before the event is sent, so it is already set on the
                // session when listeners receive it.
                session.metadata = metadata
                val event = androidx.constraintlayout.core.state.IDA(metadata, 18)
                session.listeners.sendEvent(25, event)
            }

            25 -> {
                val handler = firstArg as EventHandler
                val text = secondArg as String?
                val tableVersion = CodecTables.tableVersion
                val dispatcher = (handler.playerHolder as PlayerHolder).session.eventDispatcher as EventDispatcher
                val stamp = dispatcher.createEventStamp()
                dispatcher.send(stamp, 1019, NamedEvent(stamp, text, 1))
            }

            26 -> {
                val handler = firstArg as EventHandler
                val error = secondArg as Exception?
                val tableVersion = CodecTables.tableVersion
                val dispatcher = (handler.playerHolder as PlayerHolder).session.eventDispatcher as EventDispatcher
                val stamp = dispatcher.createEventStamp()
                dispatcher.send(stamp, 1030, ErrorEvent(stamp, error, 0))
            }

            27 -> {
                val videoSurfaceView = firstArg as VideoSurfaceHolder
                val surfaceTexture = secondArg as SurfaceTexture
                val oldSurfaceTexture = videoSurfaceView.surfaceTexture
                val oldSurface = videoSurfaceView.surface
                // The new surface is installed and handed to every listener before the old texture
                // and surface are released. This way no listener is switched to a surface that has
                // already been released.
                val newSurface = Surface(surfaceTexture)
                videoSurfaceView.surfaceTexture = surfaceTexture
                videoSurfaceView.surface = newSurface
                for (holder in videoSurfaceView.listeners) {
                    holder.session.setVideoSurface(newSurface)
                }
                oldSurfaceTexture?.release()
                oldSurface?.release()
            }

        }
    }
}
