/*
 * One callback class whose type decides what first, second and third hold and what invoke does.
 * Type 0 formats a price string for a string callback, type 1 may build a default-selected
 * ProductEntity into an ObjectRef based on a countdown, types 2 and 3 pass a valid clicked
 * position to a listener, and types 4 and 5 handle a Throwable. Each branch casts its inputs, so a
 * mismatched argument or constructor fails with ClassCastException.
 */
package app.callbacks

import adapters.ClickableListAdapter
import adapters.PrimaryViewHolder
import adapters.SecondaryViewHolder
import android.view.View
import androidx.emoji2.text.flatbuffer.IDA
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.SkuExternal
import com.base.subscribe.manager.ProductDownTimeManager
import com.tools.pay.entity.Sku
import coroutines.ExceptionHandlers
import support.ElementCallbacks
import sync.HandlerHolder
import sync.Sentinels
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * 按 type 区分的回调 Lambda：
 * 0 拼接价格信息；1 按倒计时状态生成默认选中的 [ProductEntity]；
 * 2、3 列表项点击；4、5 异常处理
 */
class SkuActionLambda : (Any?) -> Unit {
    val type: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(type: Int, first: Any?, second: Any?, third: Function1<*, *>?) {
        this.type = type
        this.first = first
        this.second = second
        this.third = third
    }

    /**
     * Fixes the type at 1: first is the Sku, second is its SkuExternal, and third is the ObjectRef
     * that receives the entity.
     */
    constructor(external: SkuExternal?, ref: Ref.ObjectRef<*>?, sku: Sku?) {
        type = 1
        second = external
        third = ref
        first = sku
    }

    /**
     * Fixes the type at 5: first is the element, second is the coroutine context, and third is the
     * function to call on the element.
     */
    constructor(function: Function1<*, *>?, element: Any?, context: CoroutineContext?) {
        type = 5
        third = function
        first = element
        second = context
    }

    /** invoke(price) : sku.name + price,sku.skuType,suffix */
    override fun invoke(num: Any?) {
        when (type) {
            0 -> {
                val price = num as String
                // For example, sku name Pro, price 9.9 and suffix x give Pro9.9,<skuType>,x, and a
                // null sku or suffix appears as the text null.
                val sku = first as Sku?
                val result = "${sku?.name}$price,${sku?.skuType},${second as String?}"
                @Suppress("UNCHECKED_CAST")
                (third as ((String) -> Unit)?)?.invoke(result)
            }
            1 -> {
                val timerTag = num as String
                val appSku = second as SkuExternal
                // A non-timer sku resets the countdown start for the tag and is always selected by
                // default.
                if (appSku.isNotTimerSku) {
                    ProductDownTimeManager.resetStartTime(timerTag)
                    @Suppress("UNCHECKED_CAST")
                    val holder = third as Ref.ObjectRef<ProductEntity?>
                    val productEntity = ProductEntity()
                    holder.element = productEntity
                    productEntity.isDefaultSelected = true
                    val skuInfo = first as Sku
                    productEntity.sku = skuInfo
                    productEntity.external = appSku
                    productEntity.putPaySku(skuInfo.payChannel, skuInfo)
                } else {
                    val currentTime = System.currentTimeMillis()
                    // A stored value of -1 is treated as no start time, so the current time is
                    // saved as the start.
                    val isSpEmpty = ProductDownTimeManager.getStartTime(timerTag) == -1L
                    if (isSpEmpty) {
                        ProductDownTimeManager.saveStartTime(timerTag, currentTime)
                    }
                    val spStartTime = ProductDownTimeManager.getStartTime(timerTag)
                    LogUtils.d("SkuDataHolder", "spStartTime = $spStartTime")
                    // If a start time still reads -1, interval is scaled by 3,600,000 ms (interval
                    // 2 adds 7,200,000 ms) and compared with now. Otherwise the entity is built
                    // while isTimeEnd returns false for the tag.
                    val timerEndPlus = if (spStartTime == -1L)
                        appSku.interval * 3600000L + currentTime < System.currentTimeMillis()
                    else
                        !ProductDownTimeManager.isTimeEnd(timerTag, appSku.interval)
                    // When no entity is built, the ObjectRef keeps whatever element it already
                    // held.
                    if (timerEndPlus) {
                        @Suppress("UNCHECKED_CAST")
                        val holder = third as Ref.ObjectRef<ProductEntity?>
                        val productEntity = ProductEntity()
                        holder.element = productEntity
                        productEntity.isDefaultSelected = true
                        val skuInfo2 = first as Sku
                        productEntity.sku = skuInfo2
                        productEntity.external = appSku
                        productEntity.putPaySku(skuInfo2.payChannel, skuInfo2)
                    }
                }
            }
            // Types 2 and 3 resolve to the View overload, and type 4 and other types resolve to
            // the Throwable overload.
            2 -> invoke(num as View)
            3 -> invoke(num as View)
            4 -> invoke(num as Throwable)
            else -> invoke(num as Throwable)
        }
    }

    /** 列表项点击：位置有效时回调点击位置 */
    fun invoke(v: View) {
        when (type) {
            2 -> {
                val position = (first as PrimaryViewHolder).bindingAdapterPosition
                // bindingAdapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is not
                // bound, so the listener fires only for a position inside the adapter's current
                // item count.
                if (position != -1 && position < (second as ClickableListAdapter).itemCount) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = third as Function1<Int, Unit>?
                    listener?.invoke(position)
                }
            }
            else -> {
                // Runs the same check as type 2, with the holder cast to SecondaryViewHolder.
                val position = (first as SecondaryViewHolder).bindingAdapterPosition
                if (position != -1 && position < (second as ClickableListAdapter).itemCount) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = third as Function1<Int, Unit>?
                    listener?.invoke(position)
                }
            }
        }
    }

    /** 异常回调：type 4 校验状态，其他类型将元素回调中的异常交给协程上下文处理 */
    fun invoke(num: Throwable) {
        when (type) {
            4 -> {
                // Nothing happens when first is Sentinels.MARKER; otherwise this branch ends by
                // throwing NullPointerException.
                if (first !== Sentinels.MARKER) {
                    val handler = (second as HandlerHolder).handler
                    IDA.v(third)
                    throw NullPointerException()
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val callerFrame = third as Function1<Any?, Unit>?
                val completion = second as CoroutineContext
                // A non-null result from callCatching is passed with the stored context to
                // ExceptionHandlers.handle, and a null result ends the call.
                val frame = ElementCallbacks.callCatching(callerFrame, first, null)
                if (frame != null) {
                    ExceptionHandlers.handle(completion, frame)
                }
            }
        }
    }
}
