/*
 * Gives two component names for the input method service, built from the current package name, one
 * with the full class name and one with the short form. The shared instance serves as a reusable
 * callback.
 */
package app.lifecycle

import appstate.ActivityStack

/**
 * 获取输入法服务名称的回调
 */
class ImeServiceNamesProvider : () -> List<String> {

    companion object {
        @JvmField
        val instance = ImeServiceNamesProvider()
    }

    override fun invoke(): List<String> {
        return listOf(
            "${ActivityStack.getAppContext().packageName}/com.talrovan.input.ime.core.service.IntelligentInputMethodService",
            "${ActivityStack.getAppContext().packageName}/.ime.core.service.IntelligentInputMethodService"
        )
    }
}
