package jalralia

import android.graphics.PointF

/**
 * 手写点记录
 *
 * point: 坐标
 * ts: 时间戳
 */
data class HandWritePoint(val point: PointF, val ts: Long)
