package app.service

import com.talrovan.input.InputApp

/**
 * Component names of the input method service, with the full and the short class name.
 */
object ServiceNamesProvider : () -> List<String> {
    override fun invoke(): List<String> {
        // Both the full and the package-relative class name are listed, since a component name may
        // be written either way.
        return arrayOf(
            "${InputApp.instance!!.packageName}/com.talrovan.input.ime.core.service.IntelligentInputMethodService",
            "${InputApp.instance!!.packageName}/.ime.core.service.IntelligentInputMethodService",
        ).toList()
    }
}
