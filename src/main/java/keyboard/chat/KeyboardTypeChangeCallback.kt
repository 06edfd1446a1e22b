/*
 * Applies a layout type change reported by the keyboard, using only the new type. When the new
 * type differs from the controller's current type, it stores it, resets the voice-input session,
 * resets the old type's pending timer, and then switches the new type's matcher.
 */
package keyboard.chat

import android.content.Context
import app.keyboard.registry.VoiceInputManager
import miberel.KeyboardController

/**
 * 键盘布局发生变化时触发回调，切换输入法布局。
 */
class KeyboardTypeChangeCallback(
    private val controller: KeyboardController,
    private val context: Context
) : Function2<Any?, Any?, Unit> {

    override fun invoke(oldType: Any?, newType: Any?) {
        // oldType is ignored; the stale type is read from the controller before it is overwritten.
        val currentType = (newType as Number).toInt()
        val staleType = controller.keyboardType

        if (staleType != currentType) {
            controller.keyboardType = currentType

            // 客户端状态重置 ...
            VoiceInputManager.resetSession()

            // 切换服务实例 ...
            VoiceInputManager.getMatcher(staleType).getPendingTimer()?.reset()

            // 初始化新的服务实例 ...
            VoiceInputManager.getMatcher(currentType).switchMode(currentType, context)
        }
    }
}
