package app.util

import android.graphics.Rect
import android.util.Log
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanvovio.chat.R
import app.dispatch.CallbackDispatcher
import format.BitReader
import format.FrameHeaderSpec
import frame.FrameResult
import geometry.PointChunk
import lorderen.WindowLayoutListener
import media.ByteReader
import media.CodecTables
import app.network.NetworkUtils
import pointcloud.PointCloud
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.zip.Inflater

object KeyboardLayoutUtils {
    var listeners: ArrayList<CallbackDispatcher?>? = null

    var lastInvisibleHeight: Int = 0

    /**
     * Returns how far the visible frame ends above the decor bottom, less a stored baseline. When
     * that gap fits within the navigation and status bars, it becomes the baseline and 0 is
     * returned. A null window also returns 0.
     */
    fun getDecorViewInvisibleHeight(w: Window?): Int {
        if (w == null) {
            return 0
        }
        val decorView = w.decorView
        val outRect = Rect()
        decorView.getWindowVisibleDisplayFrame(outRect)
        Log.d(
            "ZooKeyboardUtils",
            "getDecorViewInvisibleHeight: " + (decorView.bottom - outRect.bottom)
        )
        // Example: decor bottom 2400 and visible bottom 1500 give 900. With bars of 130 and 90,
        // 900 exceeds 220, so the result is 900 minus the baseline.
        val screenHeight: Int = Math.abs(decorView.bottom - outRect.bottom)

        // 导航栏高度
        val rootWindowInsets = ViewCompat.getRootWindowInsets(decorView)
        val navHeight = if (rootWindowInsets == null) {
            0
        } else {
            // Ignoring visibility keeps the bar height counted even while the bar is hidden.
            val insets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars())
            Math.abs(insets.bottom - insets.top)
        }

        // 状态栏高度
        var statusBarHeight = 0
        val context = decorView.context
        val statusBarHeightId = context.resources.getIdentifier(
            "status_bar_height", "dimen", "android"
        )
        // getIdentifier returns 0 when the resource is absent, so the status bar height stays 0.
        if (statusBarHeightId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(statusBarHeightId)
        }

        val hasNavigationBar = screenHeight > navHeight + statusBarHeight
        if (hasNavigationBar) {
            return screenHeight - lastInvisibleHeight
        }
        // Only gaps no larger than the bars update the baseline, so a larger gap never moves it.
        lastInvisibleHeight = screenHeight
        return 0
    }

    /**
     * 注册GlobalLayout监听
     */
    fun attachGlobalLayoutListener(w: Window?, c: CallbackDispatcher?) {
        if (w == null) return
        // The flag is cleared before the initial measurement, both here and in detach.
        if (w.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView = w.findViewById<FrameLayout>(android.R.id.content)
        // This call also refreshes the shared lastInvisibleHeight baseline as a side effect.
        val lastInvisibleHeight: Int =
            KeyboardLayoutUtils.getDecorViewInvisibleHeight(w)
        // The one-element array holds the starting height in a slot that can be changed in place.
        val listener = WindowLayoutListener(w, intArrayOf(lastInvisibleHeight), c)
        contentView.viewTreeObserver.addOnGlobalLayoutListener(listener)
        // Detach finds the listener under tag key -8. Attaching again overwrites the tag, so only
        // the latest listener can be removed.
        contentView.setTag(-8, listener)
    }

    fun detachGlobalLayoutListener(w: Window?) {
        if (w == null) return
        if (w.attributes.flags and WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS != 0) {
            w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        val contentView = w.findViewById<FrameLayout>(android.R.id.content)
        val tag = contentView.getTag(-8)
        // The type check skips any unrelated value stored under the same key.
        if (tag != null && tag is ViewTreeObserver.OnGlobalLayoutListener) {
            contentView.viewTreeObserver.removeOnGlobalLayoutListener(tag)
        }
    }

    /**
     * 从给定的流位置读取并验证帧头。
     * @return 如果有效为真，如果无效则为假。
     */
    fun matchFrameHeader(s: ByteReader, t: FrameHeaderSpec, w: Int, frameResult: FrameResult): Boolean {
        // The start is kept so the checksum covers every header byte read from here. On any
        // rejection the reader stays past what was consumed, and its position is not restored.
        val frameHeaderStart = s.position

        val v = s.readLong()
        // The upper 48 bits must equal w, and only the low 16 bits carry the fields below. Because
        // r equals w, the sample-number flag is just the low bit of w. Example: low bits 0x6908
        // give block size code 6, sample rate code 9, channel code 0, strategy 4 and reserved bit
        // 0.
        val r = v ushr 16

        if (r != w.toLong()) {
            return false // 快速拒绝：同步码不匹配
        }

        // 为1时数值代表样本数，为0时代表帧号
        val sampleNumberFlag = if ((r and 0x01) == 1L) 1 else 0

        // 块大小代码 (4位)
        val blockSizeCode = (v shr 12 and 0x0F).toInt()

        // 采样率代码 (4位)
        val sampleRateCode = (v shr 8 and 0x0F).toInt()

        // 声道分配代码 (4位)
        val channelAssignmentCode = ((v shr 4) and 0x0F).toInt()

        // 块策略代码 (3位)
        val blockingStrategy = ((v shr 1) and 0x07).toInt()

        // 强制为0的保留位 (1位)
        val reservedBit = if ((v and 0x01) == 1L) 1 else 0

        // 声道分配：值0-7表示独立声道数量(1-8)，值8-10表示特殊立体声格式
        val channelsValid = if (channelAssignmentCode <= 7) {
            // 值0-7直接对应声道数量减1
            channelAssignmentCode == t.numChannels - 1
        } else if (channelAssignmentCode <= 10) {
            // 值8-10表示特殊立体声格式，只对2声道有效
            t.numChannels == 2
        } else {
            // 值11-15是保留值
            false
        }

        // Strategy 0 is always accepted; any other value must equal t.maxIndex.
        val blockingStrategyValid = blockingStrategy == 0 || blockingStrategy == t.maxIndex

        if (!channelsValid || !blockingStrategyValid || reservedBit != 0) {
            return false
        }

        // The coded number follows the 8 header bytes. A NumberFormatException rejects the frame
        // instead of propagating. With flag 0 the timestamp is the value times t.sampleRate, e.g.
        // 3 × 4096 = 12288.
        val numValue = try {
            s.readLongValue()
        } catch (e: NumberFormatException) {
            return false
        }

        // 设置时间戳，兼容两种格式：帧号（默认）和样本数
        if (sampleNumberFlag == 0) {
            // 默认：值代表帧号
            frameResult.timeUs = numValue * t.sampleRate
        } else {
            // 兼容：值代表样本数
            frameResult.timeUs = numValue
        }

        // This must run after the coded number, because codes 6 and 7 read their extra bytes from
        // here, ahead of any sample rate bytes. t.sampleRate also caps the block size.
        val blockSize = readBlockSize(blockSizeCode, s)
        if (blockSize == -1 || blockSize > t.sampleRate) {
            return false
        }

        // 采样率代码12-14时，实际采样率从帧头中读取
        if (sampleRateCode != 0) {
            // Code 0 skips the check, and 1–11 must match t.sampleRateCode. Code 12 reads one byte
            // in kHz, 13 two bytes in Hz, and 14 two bytes in tens of Hz (4410 gives 44100). Code
            // 15 is rejected.
            if (sampleRateCode <= 11) {
                if (sampleRateCode != t.sampleRateCode) {
                    return false
                }
            } else {
                val sampleRateHz = t.sampleRateHz
                if (sampleRateCode == 12) {
                    if (s.readUnsignedByte() * 1000 != sampleRateHz) {
                        return false
                    }
                } else {
                    if (sampleRateCode > 14) {
                        return false
                    }
                    val rateValue = s.readUnsignedShort()
                    if ((if (sampleRateCode == 14) rateValue * 10 else rateValue) != sampleRateHz) {
                        return false
                    }
                }
            }
        }

        // 帧头CRC校验，校验字节本身不参与计算
        val expectedChecksum = s.readUnsignedByte()
        // The end is one before the current position, so the checksum byte itself is excluded.
        val endPos = s.position - 1
        val seed = CodecTables.checksumSeed
        var actualChecksum = 0
        for (i in frameHeaderStart until endPos) {
            // Data is indexed by absolute position, so s.position must be an offset into s.data.
            val byte = s.data[i].toInt() and 0xFF
            val lookupIndex = actualChecksum xor byte
            // Table-driven CRC-8 starting from 0, with one lookup per byte.
            actualChecksum = CodecTables.crc8Table[lookupIndex]
        }
        return expectedChecksum == actualChecksum
    }

    /**
     * Throws on the first null only, naming its index. An empty argument list passes.
     */
    fun <T> requireNoNulls(vararg elements: T?) {
        for (i in elements.indices) {
            if (elements[i] == null) {
                throw NullPointerException("at index $i")
            }
        }
    }

    /**
     * 检查网络是否可用
     * @return 如果网络可用返回true，否则返回false并显示Toast提示
     */
    fun Fragment.checkNetworkAvailable(): Boolean {
        // Shows the toast as well as returning false. requireContext throws if the fragment is not
        // attached.
        if (!NetworkUtils.hasInternetConnection()) {
            Toast.makeText(requireContext(), R.string.error_network, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    /**
     * 简单的DateTimeFormat构建器，使用SimpleDateFormat和Locale.US实现
     */
    fun createDateTimeFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
        // Patterns are fixed US English, and FULL and LONG give the same time part. Example:
        // MEDIUM date with SHORT time gives "MMM d, yyyy h:mm a". Any other style throws.
        val pattern = StringBuilder()

        // 日期部分
        when (dateStyle) {
            DateFormat.FULL -> pattern.append("EEEE, MMMM d, yyyy") // 完整格式
            DateFormat.LONG -> pattern.append("MMMM d, yyyy")       // 长格式
            DateFormat.MEDIUM -> pattern.append("MMM d, yyyy")      // 中等格式
            DateFormat.SHORT -> pattern.append("M/d/yy")            // 短格式
            else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
        }

        pattern.append(" ")

        // 时间部分
        when (timeStyle) {
            DateFormat.FULL -> pattern.append("h:mm:ss a z")       // 完整格式
            DateFormat.LONG -> pattern.append("h:mm:ss a z")       // 长格式
            DateFormat.MEDIUM -> pattern.append("h:mm:ss a")       // 中等格式
            DateFormat.SHORT -> pattern.append("h:mm a")           // 短格式
            else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
        }

        return SimpleDateFormat(pattern.toString(), Locale.US)
    }

    /**
     * 解析点云数据块列表，支持deflate压缩格式
     */
    fun parseCompressedChunks(input: ByteReader): ArrayList<PointCloud>? {
        // The header is one version byte, which must be 0, then 7 skipped bytes before the 4-byte
        // magic.
        val version = input.readUnsignedByte()
        if (version != 0) return null
        input.skip(7)

        // 使用可变的ByteReader来处理可能的解压
        var data = input
        val magic = input.readInt()

        if (magic == 0x64666C38) { // 'dfl8' - deflate压缩，先解压
            data = ByteReader()
            val inflater = Inflater(true) // true表示使用原始deflate格式（RAW）
            // end() releases the inflater's native memory on every path, including before
            // rethrowing.
            val inflateSuccess = try {
                CodecTables.inflateChunk(input, data, inflater)
            } catch (e: Throwable) {
                inflater.end()
                throw e
            }
            if (!inflateSuccess) {
                inflater.end()
                return null
            }
            inflater.end()
        } else if (magic != 0x72617720) { // 'raw ' - 未压缩
            return null
        }

        val chunks = ArrayList<PointCloud>()
        // When deflated, chunks are read from the decompressed buffer; otherwise from input at its
        // current position.
        var currentPosition = data.position
        val dataLimit = data.limit

        while (currentPosition < dataLimit) {
            val rawChunkSize = data.readInt()
            // The size counts from the start of its own field. Example: at offset 16 with size 40,
            // the next chunk starts at 56.
            val nextChunkOffset = rawChunkSize + currentPosition

            // Rejects a size that would not move forward, which would loop forever, including sums
            // that wrap negative. Also rejects any chunk running past the limit.
            if (nextChunkOffset <= currentPosition || nextChunkOffset > dataLimit) return null

            val chunkHeaderAfterSize = data.readInt()
            if (chunkHeaderAfterSize != 0x6D657368) { // 'mesh'
                // Chunks of other types are skipped whole.
                data.setPosition(nextChunkOffset)
                currentPosition = nextChunkOffset
                continue
            }

            val pointCount = data.readInt()
            val pointCloud = readPointCloud(data, pointCount)
            // One malformed mesh discards the whole list. Input with no chunks yields an empty
            // list, not null.
            if (pointCloud == null) {
                return null
            }

            chunks.add(pointCloud)
            // Repositioning by the declared size is needed because the point cloud parser reads
            // through a separate bit reader.
            data.setPosition(nextChunkOffset)
            currentPosition = nextChunkOffset
        }

        return chunks
    }

    /**
     * 从位流中解析点云数据
     */
    private fun readPointCloud(reader: ByteReader, expectedPointCount: Int): PointCloud? {
        // These caps bound the dictionary and index allocations before anything is read.
        if (expectedPointCount < 0 || expectedPointCount > 10000) {
            return null
        }

        // 全局浮点字典
        val globalDictionary = FloatArray(expectedPointCount)

        for (i in 0 until expectedPointCount) {
            globalDictionary[i] = Float.fromBits(reader.readInt())
        }

        val totalIndices = reader.readInt()

        if (totalIndices < 0 || totalIndices > 32000) {
            return null
        }

        val ln2 = Math.log(2.0)
        // ceil(log2(2n)) bits leave room for the zigzag sign bit. Example: 1000 entries need
        // ceil(log2 2000) = 11 bits.
        val indexBits = Math.ceil(Math.log(expectedPointCount * 2.0) / ln2).toInt()

        val bitReader = BitReader(reader.data, 2, null)
        // The bit stream starts at the byte after the index count.
        bitReader.setBitPosition(reader.position * 8)

        // 每个顶点5个属性（x,y,z,attr1,attr2），每个属性的字典索引相对上一个顶点做差分编码
        val globalIndices = FloatArray(totalIndices * 5)
        val previousIndices = IntArray(5)
        var outIndex = 0

        for (i in 0 until totalIndices) {
            for (attr in 0 until 5) {
                val codedIndex = bitReader.readBits(indexBits)
                // Zigzag decode (0→0, 1→-1, 2→1, 3→-2), added to the same attribute's previous
                // index. Example: previous 10 with coded 5 gives 10 − 3 = 7.
                val index = ((codedIndex shr 1) xor -(codedIndex and 1)) + previousIndices[attr]

                // The check comes before the lookup, so a bad delta returns null instead of
                // throwing.
                if (index >= expectedPointCount || index < 0) return null
                globalIndices[outIndex] = globalDictionary[index]
                previousIndices[attr] = index
                outIndex++
            }
        }

        // 对齐到下一个字节边界
        bitReader.setBitPosition((bitReader.getBitPosition() + 7) and -8)

        // This read follows the byte alignment above; e.g. bit position 13 becomes 16.
        val chunkCount = bitReader.readBits(32)
        // 每个块头至少占48位，块数不能超过剩余数据所能容纳的数量
        val remainingBits = reader.limit.toLong() * 8 - bitReader.getBitPosition().toLong()
        // Long arithmetic keeps the product from overflowing, so a huge count cannot force a large
        // array allocation.
        if (chunkCount < 0 || chunkCount.toLong() * 48 > remainingBits) return null
        val chunks = arrayOfNulls<PointChunk>(chunkCount)

        for (i in 0 until chunkCount) {
            val chunkHeader1 = bitReader.readBits(8)
            val chunkHeader2 = bitReader.readBits(8)
            val pointCount = bitReader.readBits(32)

            if (pointCount < 0 || pointCount > 128000) return null

            // Same width rule as the dictionary indices, but based on totalIndices. It does not
            // change between chunks.
            val chunkIndicesBitLength = Math.ceil(Math.log(totalIndices * 2.0) / ln2).toInt()
            // The running index restarts at 0 for every chunk.
            var currentChunkIndex = 0

            val chunkPositions = FloatArray(pointCount * 3)
            val chunkAttributes = FloatArray(pointCount * 2)

            for (j in 0 until pointCount) {
                val indexDiff = bitReader.readBits(chunkIndicesBitLength)
                currentChunkIndex += (indexDiff shr 1) xor -(indexDiff and 1)

                if (currentChunkIndex < 0 || currentChunkIndex >= totalIndices) return null
                // Each vertex takes five consecutive slots: three positions, then two attributes.
                val base = currentChunkIndex * 5
                chunkPositions[j * 3] = globalIndices[base]
                chunkPositions[j * 3 + 1] = globalIndices[base + 1]
                chunkPositions[j * 3 + 2] = globalIndices[base + 2]
                chunkAttributes[j * 2] = globalIndices[base + 3]
                chunkAttributes[j * 2 + 1] = globalIndices[base + 4]
            }

            chunks[i] = PointChunk(chunkHeader1, chunkPositions, chunkAttributes, chunkHeader2)
        }

        // Every slot is filled by this point, because any failure returns null earlier.
        @Suppress("UNCHECKED_CAST")
        val chunkArray = chunks as Array<PointChunk>
        return PointCloud(chunkArray)
    }


    /**
     * 解码块大小代码
     * @param code 块大小代码 (0-15)
     * @param reader 用于读取额外字节
     * @return 块大小（采样数），-1表示无效/保留
     */
    fun readBlockSize(code: Int, reader: ByteReader): Int {
        // Codes 6 and 7 read a byte or a 16-bit value holding size minus one, so 255 gives 256.
        // Code 0 returns -1.
        return when (code) {
            1 -> 192     // block_size = 192 (0b0001)
            2 -> 576     // block_size = 576 (0b0010)
            3 -> 1152    // block_size = 1152 (0b0011)
            4 -> 2304    // block_size = 2304 (0b0100)
            5 -> 4608    // block_size = 4608 (0b0101)
            6 -> reader.readUnsignedByte() + 1
            7 -> reader.readUnsignedShort() + 1
            8 -> 256     // block_size = 256 (0b1000)
            9 -> 512     // block_size = 512 (0b1001)
            10 -> 1024   // block_size = 1024 (0b1010)
            11 -> 2048   // block_size = 2048 (0b1011)
            12 -> 4096   // block_size = 4096 (0b1100)
            13 -> 8192   // block_size = 8192 (0b1101)
            14 -> 16384  // block_size = 16384 (0b1110)
            15 -> 32768  // block_size = 32768 (0b1111)
            else -> -1   // reserved
        }
    }

    /**
     * 安全关闭DialogFragment
     */
    fun DialogFragment.dismissDialogSafely(fragmentManager: FragmentManager) {
        // Errors are printed and swallowed. A dialog that is not visible is removed with state
        // loss allowed, so this also works after state is saved.
        try {
            if (this.isVisible) {
                this.dismiss()
            } else {
                fragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 安全显示DialogFragment
     */
    fun DialogFragment.showDialogSafely(fragmentManager: FragmentManager, tag: String?) {
        // Removing first avoids the exception show raises for a fragment that is already added.
        // Any exception is printed, not thrown.
        try {
            // 先移除再显示
            fragmentManager.beginTransaction().remove(this).commit()
            this.show(fragmentManager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var sharedState: ReplyListener? = null

    var initialized = false
}
