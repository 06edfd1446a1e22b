package app.player.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** The loading panel of the member pay page and its content. */
class LayoutRootBinding(
    val root: ConstraintLayout,
    val content: View,
    val variant: Int,
) : ViewBinding {
    override fun getRoot(): View = root
}
