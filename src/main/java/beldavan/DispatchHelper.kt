/*
 * Turns bundles, codec names, container MIME types and model requests into results, with the
 * integer kind passed to the constructor choosing among variants. One class serves many callback
 * interfaces, so each method reads only the kind values it handles and sends every other value to
 * a default branch. Bundle decoding in d builds a different object per kind, from keys that are
 * field indices written in base 36. The model path in j may start a download and attaches a
 * kind-26 instance of the class, whose onFailure logs errors.
 */
package beldavan

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Layout
import android.util.Log
import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import arbuy.VTCM
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.tools.pay.o
import java.util.Collections
import shbtd.CABW
import shbtd.RWCI
import shbtd.ZZCJ
import skinattr.ACMP

// Shared implementation of several callback interfaces; [kind] selects which variant runs.
class DispatchHelper(val kind: Int) :
    wzbsg.RZP,
    ywbss.ZTV,
    vfbsy.LNG,
    mebub.JHD,
    app.dispatch.PWH,
    ShapeAppearanceModel.CornerSizeUnaryOperator,
    TextInputLayout.LengthCounter,
    kmbuv.ESF,
    kmbuv.PHC,
    OnApplyWindowInsetsListener,
    app.util.BPB,
    mebub.FIK {

    /**
     * Keeps only kind and discards all other arguments.
     */
    constructor(eventTime: pfbsc.BPB?, name: String?, timeMs: Long, durationMs: Long, kind: Int) : this(kind)

    /**
     * Ranks a codec by its name, where a higher number means more preferred. With kind 4, names
     * starting with "OMX.google" or "c2.android" score 1. "OMX.MTK.AUDIO.DECODER.RAW" scores -1
     * only while mebub.XSBF.a is below 26, and all other names score 0. Every other kind gives 1
     * only to the "OMX.google" prefix, so "c2.android.aac.decoder" scores 0 there.
     */
    override fun c(obj: Any): Int {
        val codecInfo = obj as ywbss.CWM
        return when (this.kind) {
            4 ->
                if (codecInfo.a.startsWith("OMX.google") || codecInfo.a.startsWith("c2.android")) {
                    1
                } else {
                    if (mebub.XSBF.a < 26 && codecInfo.a == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
                }
            else -> if (codecInfo.a.startsWith("OMX.google")) 1 else 0
        }
    }

    /**
     * Ignores the uri and the headers and returns a freshly built extractor array on every call.
     */
    override fun a(uri: Uri, map: Map<*, *>): Array<wzbsg.CWM> {
        return createExtractors()
    }

    override fun apply(p: CornerSize): CornerSize {
        return MaskableFrameLayout.a(p)
    }

    /**
     * With kind 28 the id is dropped, and with any other kind it is forwarded to o.a.
     */
    override fun onGetOaid(str: String) {
        when (this.kind) {
            28 -> Unit
            else -> o.a(str)
        }
    }

    override fun countLength(text: Editable): Int {
        return TextInputLayout.b(text)
    }

    /**
     * Each key is an index turned into a base-36 string, so 0 to 9 become "0" to "9" and 10 to 16
     * become "a" to "g". A missing key falls back to the default shown in each call.
     */
    override fun d(bundle: Bundle): app.dispatch.KQI {
        when (this.kind) {
            8 -> {
                val sparseArray = bundle.getParcelableArrayList<Bundle>(0.toString(36))
                // A missing list falls back to VTCM.e, and a missing id becomes the empty string.
                val formats = if (sparseArray == null) VTCM.e else lorderen.IDA.h(app.dispatch.ZLBS.H, sparseArray)
                val id = bundle.getString(1.toString(36), "")
                val array = formats.toTypedArray()
                return RWCI(id, array)
            }
            9 -> {
                // A missing list gives a ZZCJ with zero entries rather than failing.
                val sparseArray2 = bundle.getParcelableArrayList<Bundle>(0.toString(36))
                    ?: return ZZCJ(arrayOf<RWCI>())
                val t = lorderen.IDA.h(RWCI.f, sparseArray2)
                return ZZCJ(t.toTypedArray())
            }
            10 -> {
                val groupBundles = bundle.getParcelableArrayList<Bundle>(1.toString(36))
                val id: Array<gnbte.IDA?>
                // Each nested bundle is decoded through gnbte.IDA.h.d in list order, and a missing
                // list gives a zero-length array.
                if (groupBundles == null) {
                    id = arrayOfNulls(0)
                } else {
                    id = arrayOfNulls(groupBundles.size)
                    for (i in 0 until groupBundles.size) {
                        id[i] = gnbte.IDA.h.d(groupBundles[i]) as gnbte.IDA
                    }
                }
                return gnbte.BPB(null, id, bundle.getLong(2.toString(36), 0),
                    bundle.getLong(3.toString(36), -9223372036854775807L),
                    bundle.getInt(4.toString(36)))
            }
            11 -> {
                val longVar = bundle.getLong(0.toString(36))
                val intVar = bundle.getInt(1.toString(36), -1)
                val uriList = bundle.getParcelableArrayList<Uri>(2.toString(36))
                val intArray = bundle.getIntArray(3.toString(36))
                val longArray = bundle.getLongArray(4.toString(36))
                val j = bundle.getLong(5.toString(36))
                val booleanVar = bundle.getBoolean(6.toString(36))
                // Missing arrays are swapped for empty ones, so the constructor never receives
                // null for the int, Uri or long arrays.
                return gnbte.IDA(longVar, intVar, intArray ?: IntArray(0),
                    if (uriList == null) arrayOfNulls<Uri>(0) else uriList.toTypedArray(),
                    longArray ?: LongArray(0), j, booleanVar)
            }
            14 -> {
                val text = bundle.getCharSequence(0.toString(36))
                val textAlignment = bundle.getSerializable(1.toString(36)) as Layout.Alignment?
                val multiRowAlignment = bundle.getSerializable(2.toString(36)) as Layout.Alignment?
                val bitmap = bundle.getParcelable<Bitmap>(3.toString(36))
                val line: Float
                val lineType: Int
                // Line and line type are read only as a pair: if either key is missing, both take
                // the sentinels -Float.MAX_VALUE and Int.MIN_VALUE.
                if (bundle.containsKey(4.toString(36)) && bundle.containsKey(5.toString(36))) {
                    line = bundle.getFloat(4.toString(36))
                    lineType = bundle.getInt(5.toString(36))
                } else {
                    line = -3.4028235E38f
                    lineType = Int.MIN_VALUE
                }
                val lineAnchor = if (bundle.containsKey(6.toString(36))) bundle.getInt(6.toString(36))
                else Int.MIN_VALUE
                val position = if (bundle.containsKey(7.toString(36))) bundle.getFloat(7.toString(36))
                else -3.4028235E38f
                val positionAnchor = if (bundle.containsKey(8.toString(36))) bundle.getInt(8.toString(36))
                else Int.MIN_VALUE
                val textSize: Float
                val textSizeType: Int
                // The size value is stored under "a" (10) and its type under "9", which is the
                // reverse of their numeric order.
                if (bundle.containsKey(10.toString(36)) && bundle.containsKey(9.toString(36))) {
                    textSize = bundle.getFloat(10.toString(36))
                    textSizeType = bundle.getInt(9.toString(36))
                } else {
                    textSize = -3.4028235E38f
                    textSizeType = Int.MIN_VALUE
                }
                val size = if (bundle.containsKey(11.toString(36))) bundle.getFloat(11.toString(36))
                else -3.4028235E38f
                val bitmapHeight = if (bundle.containsKey(12.toString(36))) bundle.getFloat(12.toString(36))
                else -3.4028235E38f
                var hasWindowColor = true
                val windowColor: Int
                if (bundle.containsKey(13.toString(36))) {
                    windowColor = bundle.getInt(13.toString(36))
                } else {
                    // The default colour is 0xFF000000 written as a signed int.
                    windowColor = -16777216
                    hasWindowColor = false
                }
                // The flag under "e" counts only when a colour was actually stored, so a true flag
                // with no key "d" still yields false.
                val windowColorSet = if (!bundle.getBoolean(14.toString(36), false)) false else hasWindowColor
                val verticalType = if (bundle.containsKey(15.toString(36))) bundle.getInt(15.toString(36))
                else Int.MIN_VALUE
                val shearDegrees = if (bundle.containsKey(16.toString(36))) bundle.getFloat(16.toString(36))
                else 0.0f
                // The constructor takes textSizeType before textSize, which differs from the order
                // in which they were read.
                return phbto.BPB(text, textAlignment, multiRowAlignment, bitmap, line, lineType, lineAnchor,
                    position, positionAnchor, textSizeType, textSize, size, bitmapHeight,
                    windowColorSet, windowColor, verticalType, shearDegrees)
            }
            17 -> {
                val intVar1 = bundle.getInt(0.toString(36), -1)
                val intArray2 = bundle.getIntArray(1.toString(36))
                val intVar2 = bundle.getInt(2.toString(36), -1)
                // Both ints default to -1, so ACMP.i receives false when either key is missing.
                ACMP.i(intVar1 >= 0 && intVar2 >= 0)
                // The cast throws if key "1" is absent, because getIntArray then returns null.
                intArray2 as IntArray
                return fkbty.KQI(intVar1, intVar2, intArray2)
            }
            18 -> {
                // Both keys are required: the !! operators throw if the nested bundle or the int
                // array is missing.
                val rwci = RWCI.f.d(bundle.getBundle(0.toString(36))!!) as RWCI
                val intArray = bundle.getIntArray(1.toString(36))!!
                // An empty array maps to the shared empty list, and otherwise smbva.IDA is given
                // the whole range 0 to size.
                val list: List<Int> = if (intArray.isEmpty()) {
                    Collections.emptyList()
                } else {
                    smbva.IDA(0, intArray.size, intArray)
                }
                return fkbty.ZTV(rwci, list)
            }
            // Kind 20 reads the byte array from "3", which stays null when absent, and defaults
            // the three ints to -1.
            20 -> return xibuc.BPB(bundle.getInt(0.toString(36), -1), bundle.getByteArray(3.toString(36)),
                bundle.getInt(1.toString(36), -1), bundle.getInt(2.toString(36), -1))
            else -> return xibuc.LWX(bundle.getInt(0.toString(36), 0), bundle.getFloat(3.toString(36), 1.0f),
                bundle.getInt(1.toString(36), 0), bundle.getInt(2.toString(36), 0))
        }
    }

    /**
     * A new array holding one bubsr.JHD is built on each call.
     */
    fun createExtractors(): Array<wzbsg.CWM> {
        return arrayOf<wzbsg.CWM>(bubsr.JHD())
    }

    /**
     * Casting throws for anything that is not a CABW, and for a CABW the object's b is released.
     */
    override fun accept(obj: Any?) {
        (obj as CABW).b.release()
    }

    /**
     * Returns false whatever the five arguments are.
     */
    override fun b(i: Int, i2: Int, i3: Int, i4: Int, i5: Int): Boolean {
        return false
    }

    override fun invoke(obj: Any?) {
        val listener = obj as pfbsc.PHC
        when (this.kind) {
            0 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    /**
     * Kind 24 takes a Boolean. True completes at once with app.model2.BPB.a. With false, a missing
     * model completes with a new app.model2.IDA. Otherwise a download starts with conditions
     * (false, false) through the provider registered for oabvt.IDA. If no provider is registered,
     * the result is a QUN failed with a pzbvn.IDA message. The result of s, given a kind-26
     * instance, is returned.
     */
    override fun j(obj: Any?): kmbuv.QUN {
        return when (this.kind) {
            24 -> {
                val z: Boolean = (obj as Boolean)
                if (z) {
                    telmenia.AZE.m(app.model2.BPB.a)
                } else {
                    val manager = mfbxz.IDA.a
                    val model = manager.a
                    if (model == null) {
                        telmenia.AZE.m(app.model2.IDA())
                    } else {
                        val conditions = bebvq.BPB(false, false)
                        val providers = manager.c.a
                        val download: telmenia.AZE
                        // Download through the manager registered for this model type, or fail.
                        if (providers.containsKey(oabvt.IDA::class.java)) {
                            val provider = providers[oabvt.IDA::class.java] as svbvi.BPB
                            telmenia.JHD.k(provider)
                            download = (provider.get() as rxbvs.JHD).b(model, conditions)
                        } else {
                            val message = app.result.JPQ.n("Feature model '", oabvt.IDA::class.java.simpleName,
                                "' doesn't have a corresponding modelmanager registered.")
                            val failed = kmbuv.QUN()
                            failed.y(pzbvn.IDA(message))
                            download = failed
                        }
                        download.s(DispatchHelper(26))
                    }
                }
            }
            else -> {
                // Other kinds expect a Void or null argument and complete with app.model2.BPB.a.
                obj as Void?
                telmenia.AZE.m(app.model2.BPB.a)
            }
        }
    }

    /**
     * Only logs the exception and does not rethrow it, so the failed download ends here.
     */
    override fun onFailure(exc: Exception) {
        Log.e("HandwritingManager", "initHandwriting: prepare model got exception", exc)
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // Each side of the view gets padding equal to the matching system-bar inset, which
        // replaces any padding the view had before.
        val insets: Insets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // The same insets object is returned unchanged, so it is passed on to the view's children
        // as well.
        return windowInsetsCompat
    }

    companion object {
        @JvmStatic
        fun createTrack(trackId: Int, format: app.dispatch.ZLBS, asyncNeeded: Boolean, events: ArrayList<*>?, timer: wzbsg.NJY?): ihbtf.AZE? {
            val containerMimeType = format.k
            // When mebub.RZP.l accepts the MIME type, no track is created and null is returned.
            return if (mebub.RZP.l(containerMimeType)) {
                null
            } else {
                var extractor: wzbsg.CWM
                // WebM and Matroska containers get their own extractor.
                if (containerMimeType == null ||
                    !(containerMimeType.startsWith("video/webm") ||
                        containerMimeType.startsWith("audio/webm") ||
                        containerMimeType.startsWith("application/webm") ||
                        containerMimeType.startsWith("video/x-matroska") ||
                        containerMimeType.startsWith("audio/x-matroska") ||
                        containerMimeType.startsWith("application/x-matroska"))
                ) {
                    // The first argument is 4 when asyncNeeded is true and 0 otherwise.
                    extractor = jpbso.CWM(if (asyncNeeded) 4 else 0, null, null, events, timer)
                } else {
                    extractor = vibsm.JHD(1)
                }
                ihbtf.AZE(extractor, trackId, format)
            }
        }
    }
}
