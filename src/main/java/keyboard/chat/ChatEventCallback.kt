/*
 * Forwards a keyboard UI event to one of the controller's three listener fields, chosen by mode.
 * The field is read when the event arrives, so a listener set after wiring still receives events.
 */
package keyboard.chat

import jalralia.Candidate

/**
 * 统一表示键盘UI的多种交互事件：
 * - 0: 手写输入回调，处理 `List` 类型的输入事件
 * - 1: 候选项点击回调，处理 `Candidate` 实例
 * - 其他: 音节项点击回调，处理 `Candidate` 实例
 */
class ChatEventCallback(
    private val controller: KeyboardChatController,
    private val mode: Int
) : Function1<Any?, Unit> {

    override fun invoke(uiEvent: Any?) {
        when (mode) {
            0 -> { // 手写事件 ...
                // A payload of the wrong type for the mode throws ClassCastException, and a null
                // listener drops the event.
                val spellerList = uiEvent as List<*>
                controller.listListener?.invoke(spellerList)
            }
            1 -> { // 候选项选择 ...
                val selectedCandidate = uiEvent as Candidate
                controller.candidateClickListener?.invoke(selectedCandidate)
            }
            else -> { // 音节点选择 ...
                val pinyinCandidate = uiEvent as Candidate
                controller.syllableClickListener?.invoke(pinyinCandidate)
            }
        }
    }
}
