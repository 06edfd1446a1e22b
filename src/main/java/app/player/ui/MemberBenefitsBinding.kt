package app.player.ui

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The benefits pay page: the rights grid, the back button and the product section. */
class MemberBenefitsBinding(
    private val rootView: ConstraintLayout,
    val recyclerView: RecyclerView,
    val subBack: ImageView,
    val controlsBinding: SubProductsBinding,
) : ViewBinding {

    val productContent: SubProductsBinding get() = controlsBinding

    override fun getRoot(): View = rootView
}
