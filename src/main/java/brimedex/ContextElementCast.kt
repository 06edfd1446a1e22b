package brimedex

import kotlin.coroutines.CoroutineContext

/**
 * 将上下文元素转换为 [ContextElement]，类型不符时为 null
 */
val contextElementCast: (CoroutineContext.Element) -> ContextElement? = { it as? ContextElement }
