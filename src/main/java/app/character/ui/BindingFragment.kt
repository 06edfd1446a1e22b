package app.character.ui

import androidx.viewbinding.ViewBinding

/**
 * A chat dialog with a typed binding, the same as BaseBindingDialog.
 */
abstract class BindingFragment<VB : ViewBinding> : BaseBindingDialog<VB>()
