// Members of dorletec.DeviceHelper that come from library copies (the OAID SDK's ROM adapters,
// a JSON tree's type names, a device-id holder, a byte reader, kotlinx.coroutines' undispatched
// start). Nothing of the program calls them; they stay out of the build beside DeviceHelper.
package dorletec

import android.content.Context
import android.text.TextUtils
import android.os.Build
import bytes.ByteReader
import coloros.ColorOsAdapter
import feedback.FeedbackManager
import identity.DeviceIdentity
import identity.DeviceIdentityHolder
import jobstate.JobStates
import brimedex.ResultFailure
import privevex.JsonArrayNode
import privevex.JsonMapNode
import privevex.JsonNode
import privevex.JsonNumberNode
import privevex.JsonObjectNode
import privevex.JsonStringNode
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import lenovo.LenovoAdapter
import rom.RomAdapter
import scope.ContinuationHolder
import stringcheck.StringChecks
import skinattr.VendorRomAdapter

object DeviceHelperLibraryCopies {
    @JvmStatic
    fun createRomAdapter(): RomAdapter? {
        val brand = Build.BRAND
        if (TextUtils.isEmpty(brand)) {
            return null
        }
        if (brand.equals("huawei", true) || brand.equals("honor", true) || brand.equals("华为", true)) {
            return VendorRomAdapter(13)
        }

        if (brand.equals("xiaomi", true) || brand.equals("redmi", true) || brand.equals("meitu", true)
            || brand.equals("小米", true) || brand.equals("blackshark", true)
        ) {
            return VendorRomAdapter(18)
        }
        if (brand.equals("vivo", true)) {
            return VendorRomAdapter(17)
        }
        if (brand.equals("oppo", true) || brand.equals("oneplus", true)
            || brand.equals("realme", true)
        ) {
            val adapter = ColorOsAdapter()
            adapter.isEnabled = false
            return adapter
        }
        if (brand.equals("lenovo", true) || brand.equals("zuk", true)) {
            val adapter = LenovoAdapter()
            adapter.isSupported = false
            adapter.isEnabled = false
            return adapter
        }
        if (brand.equals("nubia", true)) {
            return VendorRomAdapter(15)
        }

        if (brand.equals("samsung", true)) {
            return VendorRomAdapter(16)
        }
        // Brand checks run first. These properties then catch EMUI/MagicUI builds under other
        // brands before the meizu check. Unknown or empty brands give null.
        val emui = getSystemProperty("ro.build.version.emui")
        val magicui = getSystemProperty("hw_sc.build.platform.version")
        return if (!TextUtils.isEmpty(emui) || !TextUtils.isEmpty(magicui)) {
            VendorRomAdapter(13)
        } else {
            if (brand.equals("meizu", true) || brand.equals("mblu", true)) {
                VendorRomAdapter(14)
            } else null
        }
    }

    @JvmStatic
    fun describeValueType(value: JsonNode): String {
        return when (value) {
            is JsonObjectNode, is JsonMapNode -> "an object"
            is JsonArrayNode -> "a list"
            is JsonStringNode -> "a string"
            is JsonNumberNode -> "an integer"
            else -> "a $value value"
        }
    }

    @JvmStatic
    fun getDeviceUid(ctx: Context?): String {
        // Locks on the holder class so that concurrent callers create at most one identity. A null
        // ctx never creates one.
        val identity: DeviceIdentity? = synchronized(DeviceIdentityHolder::class.java) {
            var current = DeviceIdentityHolder.instance
            if (current == null && ctx != null) {
                current = DeviceIdentityHolder.create(ctx)
                DeviceIdentityHolder.instance = current
            }
            current
        }
        // The fixed string is returned when there is no identity or its uid is empty.
        return if (identity != null && !StringChecks.isEmpty(identity.uid as String?)) identity.uid as String else "ffffffffffffffffffffffff"
    }

    /**
     * Skips one leading byte, then reads a length. Each record takes 18 bytes (begin long, end
     * long, 2 skipped bytes), so a length of 40 allows 2 records, and the 4 leftover bytes are
     * skipped at the end.
     */
    @JvmStatic
    fun readTimedRanges(reader: ByteReader): FeedbackManager {
        reader.skip(1)
        val size = reader.readInt()
        val end = reader.position.toLong() + size
        val max = size / 18
        var beginDates = LongArray(max)
        var endDates = LongArray(max)
        for (i in 0 until max) {
            val s_date = reader.readLong()
            // A begin value of -1 ends the list early, and both arrays are trimmed to the records
            // read so far.
            if (s_date == -1L) {
                beginDates = beginDates.copyOf(i)
                endDates = endDates.copyOf(i)
                break
            }
            beginDates[i] = s_date
            endDates[i] = reader.readLong()
            reader.skip(2)
        }
        // Always leaves the reader at the end of the declared block, however many records were
        // read.
        reader.skip((end - reader.position).toInt())
        return FeedbackManager(6, beginDates, endDates)
    }

    // 不经调度直接启动协程块，并用其结果完成 scope
    @JvmStatic
    fun invokeSuspending(
        scope: ContinuationHolder,
        receiver: ContinuationHolder,
        block: suspend ContinuationHolder.() -> Any?
    ): Any? {
        // Exceptions thrown while starting the block are turned into a ResultFailure, so they take
        // the same completion path as a returned value.
        val result: Any? = try {
            block.startCoroutineUninterceptedOrReturn(receiver, scope)
        } catch (e: Throwable) {
            ResultFailure(false, e)
        }
        if (result === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
        }
        val state = scope.makeCompleting(result)
        // COMPLETING_WAITING means the scope cannot finish yet, so the caller sees a suspension
        // rather than a result.
        if (state === JobStates.COMPLETING_WAITING) {
            return COROUTINE_SUSPENDED
        }
        // A failed completion is rethrown to the caller instead of being returned as a value.
        if (state is ResultFailure) {
            throw state.cause
        }
        return JobStates.unwrapState(state)
    }
}
