/*
 * Implements QYZ as an object whose methods do no real work. e, j, a and release do nothing, h
 * returns 1, d throws MediaDrmException, and every other method throws IllegalStateException.
 * reportLaunch sends the launch_app event only while the launched field is still false.
 */
package drm.dummy

import android.media.MediaDrmException
import app.oaid.ESF
import pfbsc.CWBB
import plbse.IDA
import sgbsf.LWX
import sgbsf.NJY
import sgbsf.QYZ
import java.util.HashMap

/**
 * A placeholder [ExoMediaDrm] that can not be used to open a session.
 */
object DummyMediaDrm : QYZ {
    override fun e(listener: ESF?) {
    }

    override fun i(bytes: ByteArray?): IDA {
        throw IllegalStateException()
    }

    override fun j(bytes: ByteArray?) {
    }

    override fun f(first: ByteArray?, second: ByteArray?) {
        throw IllegalStateException()
    }

    override fun b(bytes: ByteArray?): MutableMap<String, String> {
        throw IllegalStateException()
    }

    override fun k(first: ByteArray?, second: ByteArray?): ByteArray {
        throw IllegalStateException()
    }

    override fun m(name: String?, bytes: ByteArray?): Boolean {
        throw IllegalStateException()
    }

    override fun a(bytes: ByteArray, target: CWBB?) {
    }

    override fun release() {
    }

    /**
     * Opening a session is the call that signals the placeholder, and it uses a checked
     * MediaDrmException rather than IllegalStateException.
     */
    @Throws(MediaDrmException::class)
    override fun d(): ByteArray {
        throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
    }

    override fun g(bytes: ByteArray?) {
        throw IllegalStateException()
    }

    override fun c(): NJY {
        throw IllegalStateException()
    }

    override fun h(): Int = 1

    override fun l(bytes: ByteArray?,
                   items: MutableList<*>?,
                   type: Int,
                   params: HashMap<*, *>?): LWX {
        throw IllegalStateException()
    }

    /**
     * Synchronized on the object, so concurrent callers cannot both pass the launched check. The
     * flag is set before reporting, so a report that fails is not retried.
     */
    @Synchronized
    fun reportLaunch() {
        if (launched) {
            return
        }
        launched = true
        val event = EventReport("launch_app")
        event.extraEventId = "2"
        event.extraParams = null
        event.report("Convert:EventReporterV2")
    }

    // Set once the launch event has been reported.
    @JvmField
    var launched: Boolean = false
}
