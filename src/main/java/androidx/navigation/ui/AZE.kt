/*
 * Implements several listener and factory interfaces in one class, and for callbacks that have
 * more than one behavior its `kind` field picks which one runs. The two constructor values are
 * cast to whatever each callback needs. The class forwards navigation selections, sign-in success
 * and window insets to helpers, and runs handwriting recognition after a model-download check. It
 * also patches a pending video format with the reported video size, builds video or text track
 * entries for a format group, and queries a bound device-id service over raw Binder transactions.
 * The callbacks share only the three constructor values, so a `kind` that does not match the
 * stored values fails with ClassCastException at the first cast.
 */
package androidx.navigation.ui

import analytics.EventBundle
import android.app.Activity
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Point
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.core.state.IDA
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import callbacks.SuccessListener
import checks.ArgChecks
import collect.ArrayFixedList
import collect.CapacityMath
import collect.FixedList
import com.google.android.material.navigation.NavigationView
import com.google.mlkit.vision.digitalink.internal.DigitalInkRecognizerJni
import com.huawei.hms.support.account.result.AuthAccount
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.LoginListener
import com.tools.pay.platform.HWA
import common.StateChecks
import common.TaskFactory
import databinding.PhoneInputBinding
import databinding.VerifyInputBinding
import deviceid.DeviceIdLoader
import deviceservice.DeviceIdService
import deviceservice.DeviceIdServiceProxy
import handwriting.Ink
import handwriting.InkRecognizer
import java.util.Arrays
import java.util.concurrent.atomic.AtomicInteger
import media.ContinuationAdapter
import media.EventSource
import app.dispatch.MediaFormat
import oaid.DeviceIdClient
import pending.PendingFormat
import recognition.RecognitionDefaults
import recognition.RecognitionTask
import recognizer.InkRecognizerImpl
import recognizer.RecognizeCall
import screen.InsetsApplier
import selection.GuideChatViewHolder
import selection.TextTrackEntry
import selection.TrackChooser
import selection.TrackEntryFactory
import selection.VideoTrackEntry
import source.FormatGroup
import stats.EventListener
import stats.StatsCollector
import stats.StatsConfig
import taskqueue.CancellationHook
import taskqueue.QueuedTask
import tasks.CancelSignal
import tasks.PendingResult
import tasks.ResultSource
import tasks.SuccessStep
import util.EventFlags
import util.ListenerCallback
import util.ListenerEvent
import util.MathUtil
import video.VideoSize
import worker.TaskRunner

/**
 * `kind` is read only by invoke, create and onApplyWindowInsets. The other callbacks ignore it and
 * always cast primary and secondary the same way, so an instance only works for the interfaces
 * whose casts its values satisfy.
 */
class AZE(
    val kind: Int,
    val primary: Any,
    val secondary: Any
) : NavigationView.OnNavigationItemSelectedListener,
    ListenerEvent,
    ListenerCallback,
    TrackEntryFactory,
    OnApplyWindowInsetsListener,
    SuccessStep,
    SuccessListener {

    /**
     * Casts the result to AuthAccount and hands it, with the stored activity and login listener,
     * to the static sign-in handler.
     */
    override fun onSuccess(r: Any) {
        HWA.onSignInSuccess(primary as Activity, secondary as LoginListener, r as AuthAccount)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return NavigationUI.a(primary as NavController, secondary as NavigationView, item)
    }

    /**
     * Wraps the incoming flags and the config's replicateEffect into one EventBundle and renders
     * it on the collector for the stored event source.
     */
    override fun dispatch(view: Any, brush: EventFlags) {
        val effect = (primary as StatsConfig).replicateEffect
        val target = secondary as EventSource
        val effectBrush = EventBundle(brush, effect)
        (view as StatsCollector).render(target, effectBrush)
    }

    /**
     * Runs on the download-check result t. A false result yields an already-completed task holding
     * null, while true starts recognition of the stored ink and chains the RecognitionTask as a
     * success step.
     */
    override fun then(t: Any): PendingResult {
        val recoTask = primary as InkRecognizer
        val ink = secondary as Ink
        val downloaded = t as Boolean
        val defaults = RecognitionDefaults.shared

        val result: PendingResult
        // A missing model is not treated as an error here, so callers see success with a null
        // value rather than a failed task.
        if (!downloaded) {
            Log.e("HandwritingManager", "model is not downloaded yet")
            result = TaskFactory.completed(null)
        } else {
            val bpb = RecognitionTask(recoTask, ink)
            Log.i("RecognitionTask", "RecoTask.run")
            val recognizer = recoTask as InkRecognizerImpl
            val jni = recognizer.jniRef.get() as DigitalInkRecognizerJni?
            StateChecks.checkState(jni != null, "Recognizer has been closed")
            val call = RecognizeCall(recognizer, jni, ink)
            val token = recognizer.cancelSource.token as CancelSignal
            // jni is non-null past checkState, and a count of zero or below in its AtomicInteger
            // aborts with IllegalStateException before anything is submitted.
            if ((jni!!.b as AtomicInteger).get() <= 0) {
                throw IllegalStateException()
            }
            val pending: PendingResult
            if (token.isCancelled()) {
                // already cancelled: hand back a cancelled result without queueing work
                pending = PendingResult()
                pending.markCanceled()
            } else {
                // A fresh cancellation source feeds the ResultSource, and the hook links the
                // caller's token to it on the recognizer's executor, so cancelling the caller's
                // token can reach the queued work.
                val tokenSource = CancelSignal(1)
                val source = ResultSource(tokenSource.token as CancelSignal)
                val hook = CancellationHook(recognizer.executor, token, tokenSource, source)
                (jni.a as TaskRunner).submit(QueuedTask(jni, token, tokenSource, call, source), hook)
                // The returned task completes when the QueuedTask sets the source's result.
                pending = source.result
            }
            // Both the cancelled and the queued paths go through onSuccessTask, so the
            // RecognitionTask step runs only when recognition succeeds.
            result = pending.onSuccessTask(ContinuationAdapter(bpb, 2))
        }
        return result
    }

    /**
     * Only kind 14 does work, and every other kind just reads the listener's class.
     */
    override fun invoke(out: Any) {
        val decodeCb = out as EventListener
        when (kind) {
            5, 6, 8, 9, 10, 11, 12, 13 -> {
                decodeCb::class.java
            }

            // Requires the listener to be a StatsCollector, and nothing changes when it has no
            // pending video format.
            14 -> {
                val canvasSize = secondary as VideoSize
                val renderCmd = decodeCb as StatsCollector
                val mEntryData = renderCmd.pendingVideoFormat
                if (mEntryData != null) {
                    val entry = (mEntryData.format) as MediaFormat
                    // fill in the missing dimensions from the reported video size
                    if (entry.height == -1) {
                        val entryBuilder = entry.toBuilder()
                        entryBuilder.width = canvasSize.width
                        entryBuilder.height = canvasSize.height
                        val newEntry = MediaFormat(entryBuilder)
                        // The rebuilt format keeps the original reason and tag, while a format
                        // whose height is already known is left as it is.
                        renderCmd.pendingVideoFormat =
                            PendingFormat(newEntry, mEntryData.reason, mEntryData.tag as String)
                    }
                }
                val width = canvasSize.width
            }

            else -> {
                decodeCb::class.java
            }
        }
    }

    /**
     * For kind 16 it builds one VideoTrackEntry per format in the group, marking which formats fit
     * a pixel limit derived from the viewport. Any other kind builds TextTrackEntry items carrying
     * the stored label. supportFlags needs at least group.length elements.
     */
    override fun create(rendererIndex: Int, group: FormatGroup, supportFlags: IntArray): FixedList {
        when (kind) {
            16 -> {
                val zhTraG2TraProxy = primary as GuideChatViewHolder
                val layout = secondary as IntArray
                val formatOrder = TrackChooser.formatOrder
                val size = group.length
                // layout is indexed by renderer, so it needs an entry for every rendererIndex
                // passed in.
                val hintG2Index = layout[rendererIndex]
                val hintWidth = zhTraG2TraProxy.viewportWidth
                // Holds the pixel-count limit rather than a width, and MAX_VALUE means no limit
                // was found, in which case every entry counts as within it.
                var recWidth = Integer.MAX_VALUE
                val hintHeight = zhTraG2TraProxy.viewportHeight
                // smallest pixel count among formats that still cover the viewport
                if ((hintWidth != Integer.MAX_VALUE) && (hintHeight != Integer.MAX_VALUE)) {
                    for (i in 0 until size) {
                        val item = group.formats[i]
                        val w = item.width
                        if (w > 0) {
                            val h = item.height
                            if (h > 0) {
                                var boxW = hintWidth
                                var boxH = hintHeight
                                // When orientation may change, the box is turned to match the
                                // format's shape; for example, a 1080x1920 format against a
                                // 1280x720 viewport is fitted into 720x1280.
                                if (zhTraG2TraProxy.orientationMayChange && ((w > h) != (boxW > boxH))) {
                                    val removed = boxW
                                    boxW = boxH
                                    boxH = removed
                                }
                                // Scales the format to fill the box along its limiting side,
                                // rounding up. For 1920x1080 in 1280x720, 1920*720 equals
                                // 1080*1280, so the target is 1280 by ceil(1280*1080/1920) = 720.
                                val hintTargetSize = if (w * boxH >= h * boxW) {
                                    Point(boxW, MathUtil.ceilDivide(boxW * h, w))
                                } else {
                                    Point(MathUtil.ceilDivide(boxH * w, h), boxH)
                                }
                                val validW = item.width
                                val validH = item.height
                                val validArea = (validW * validH)
                                // Allows 2% slack, so a 1280x720 target accepts formats at least
                                // 1254 wide and 705 high.
                                val hintH = (hintTargetSize.y * 0.98f).toInt()
                                val hintHVal = (hintTargetSize.x * 0.98f).toInt()
                                if (validW >= hintHVal) {
                                    if (validH >= hintH) {
                                        // Keeps the smallest qualifying area; for example,
                                        // 1280x720 gives 921600 and beats 1920x1080 at 2073600.
                                        if (validArea < recWidth) {
                                            recWidth = validArea
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val emptyIterator = ArrayFixedList.emptyIterator
                ArgChecks.checkNonNegative(4, "initialCapacity")
                // Starts with room for four entries and grows through expandedCapacity when the
                // fifth is added, and only the first count slots are handed to ofArray.
                var items = arrayOfNulls<Any>(4)
                var count = 0
                for (index in 0 until size) {
                    val pixels = group.formats[index].pixelCount()
                    // A format with an unknown pixel count (-1) falls outside any limit that was
                    // found, but counts as within when no limit was found.
                    val withinLimit = recWidth == Integer.MAX_VALUE || pixels != -1 && pixels <= recWidth
                    val entry = VideoTrackEntry(
                        rendererIndex,
                        group,
                        index,
                        zhTraG2TraProxy,
                        supportFlags[index],
                        hintG2Index,
                        withinLimit
                    )
                    val newCount = count + 1
                    if (items.size < newCount) {
                        items = Arrays.copyOf(items, CapacityMath.expandedCapacity(items.size, newCount))
                    }
                    items[count] = entry
                    count = newCount
                }
                return ArrayFixedList.ofArray(count, items)
            }

            else -> {
                // Builds the list the same way as above without the size filter, turning every
                // format into a TextTrackEntry.
                val cluster = primary as GuideChatViewHolder
                val label = secondary as String
                val formatOrder = TrackChooser.formatOrder
                val emptyIterator = ArrayFixedList.emptyIterator
                ArgChecks.checkNonNegative(4, "initialCapacity")
                var items = arrayOfNulls<Any>(4)
                var count = 0
                for (index in 0 until group.length) {
                    val entry = TextTrackEntry(
                        rendererIndex,
                        group,
                        index,
                        cluster,
                        supportFlags[index],
                        label
                    )
                    val newCount = count + 1
                    if (items.size < newCount) {
                        items = Arrays.copyOf(items, CapacityMath.expandedCapacity(items.size, newCount))
                    }
                    items[count] = entry
                    count = newCount
                }
                return ArrayFixedList.ofArray(count, items)
            }
        }
    }

    /**
     * Kind 18 applies the insets through the stored applier and passes them on unchanged. Kind 20
     * and all other kinds delegate to the phone-input or verify-input fragment, whose static
     * handler decides which insets are returned.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            18 -> {
                val src = primary as InsetsApplier
                val cur = secondary as View
                val insetTypes = InsetsApplier.insetTypes
                src.applyInsets(cur, insets)
                return insets
            }

            20 -> {
                primary as PlPhoneInputFrag
                secondary as PhoneInputBinding
                return PlPhoneInputFrag.onApplyInsets(primary, secondary, v, insets)
            }

            else -> {
                primary as PlVerifyInputFrag
                secondary as VerifyInputBinding
                return PlVerifyInputFrag.onApplyInsets(primary, secondary, v, insets)
            }
        }
    }

    /**
     * Asks the bound service whether a device id is supported and fetches the id if so. It reports
     * the outcome to the callback, then unbinds and clears the client's service and the loader's
     * loading flag.
     */
    fun readDeviceId(client: DeviceIdClient) {
        val loader = primary as DeviceIdLoader
        val callback = secondary as IDA
        // A missing service or a RemoteException counts as unsupported.
        val supported: Boolean = try {
            val service = client.service as DeviceIdService?
            if (service == null) {
                false
            } else {
                val proxy = service as DeviceIdServiceProxy
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                    // transaction 3 reports whether the id is supported
                    proxy.remote.transact(3, data, reply, 0)
                    // readException rethrows a remote failure written into the reply, and the
                    // finally block recycles both parcels on every path.
                    reply.readException()
                    reply.readInt() != 0
                } finally {
                    reply.recycle()
                    data.recycle()
                }
            }
        } catch (e: RemoteException) {
            false
        }
        if (supported) {
            // This throw happens before the cleanup at the end, so the service stays bound and
            // loading keeps its value in this case.
            if (client.context == null) {
                throw IllegalArgumentException("Context is null, must be new OpenDeviceId first")
            }
            // A RemoteException or a service that has gone away yields a null id, yet the callback
            // is still told the id is supported.
            val id: String? = try {
                val service = client.service as DeviceIdService?
                if (service != null) {
                    val proxy = service as DeviceIdServiceProxy
                    val data = Parcel.obtain()
                    val reply = Parcel.obtain()
                    try {
                        data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface")
                        // transaction 1 returns the id itself
                        proxy.remote.transact(1, data, reply, 0)
                        reply.readException()
                        reply.readString()
                    } finally {
                        reply.recycle()
                        data.recycle()
                    }
                } else {
                    null
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                null
            }
            callback.b(true, id)
        } else {
            callback.b(false, null)
        }
        // Unbinding a connection that is no longer bound throws IllegalArgumentException, which is
        // ignored so that the state reset below still runs.
        try {
            (client.context as Context).unbindService(client.connection as ServiceConnection)
        } catch (e: IllegalArgumentException) {
            // the service was not bound any more
        }
        // Resets client and loader state so that no service reference is kept after the query.
        client.service = null
        loader.loading = false
    }
}
