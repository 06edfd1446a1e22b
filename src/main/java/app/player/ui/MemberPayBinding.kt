package app.player.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.databinding.BannerViewBinding
import app.databinding.PayListBinding
import com.youth.banner.Banner

/** The member pay page: banner, recent payments, reviews, the product section and the loading panel. */
class MemberPayBinding(
    private val rootView: ConstraintLayout,
    val banner: Banner<*, *>,
    val contentLayout: ConstraintLayout,
    val bannerView: BannerViewBinding,
    val listBinding: PayListBinding,
    val headerBinding: PlaylistHeaderBinding,
    val controlsBinding: SubProductsBinding,
    val layoutRootBinding: LayoutRootBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
