/*
 * Builds the binding of fragment_banner_pay: inflate inflates the layout and looks up the banner,
 * its indicator and the content area, and requireViewById fails at once if one of them is missing.
 */
package app.player.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.base.subscribe.widget.banner.indictor.BannerIndicator
import com.talrovan.input.R
import com.youth.banner.Banner

/** The banner pay page: the rights banner with its dots, and the content under it. */
class RetainDialogBinding(
    private val rootView: ConstraintLayout,
    val banner: Banner<*, *>,
    val indicator: BannerIndicator,
    val contentLayout: ConstraintLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RetainDialogBinding {
            // attachToParent goes straight to the inflater, which returns parent when it is true;
            // in that case parent must itself be a ConstraintLayout that holds these ids.
            val view = inflater.inflate(R.layout.fragment_banner_pay, parent, attachToParent)
            return RetainDialogBinding(
                view as ConstraintLayout,
                view.requireViewById<Banner<*, *>>(R.id.banner_pay_banner),
                view.requireViewById<BannerIndicator>(R.id.banner_pay_indicator),
                view.requireViewById<ConstraintLayout>(R.id.banner_pay_content),
            )
        }
    }
}
