package app.callbacks

import kotlin.jvm.internal.Lambda

/**
 * 协程回调 Holder — 将 block/onSuccess/onError 捆绑传入
 */
class CoroutineHolder {
    /**
     * All three stay null until assigned; CoroutineErrorHandler type 0 reads onError.
     */
    var block: Function<*>? = null
    var onSuccess: Lambda<*>? = null
    var onError: Lambda<*>? = null
}
