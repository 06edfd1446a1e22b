/*
 * Binds the product section of the pay pages: bind finds every view by id and hands them to the
 * constructor. The getters dividerView, topBarView and seekView return the same three channel rows
 * under other names.
 */
package app.player.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrovan.input.R

/**
 * The product section of the pay pages: the products, the loading panel, and the rows of the pay
 * channels (WeChat "empty", Alipay "header", Huawei "seek"), each a click area with its check icon.
 */
class SubProductsBinding(
    private val rootView: View,
    val itemsGroup: Group,
    val controlsPanel: ConstraintLayout,
    val playlist: RecyclerView,
    val timeLabel: TextView,
    val empty: View,
    val header: View,
    val seek: View,
    val emptyIcon: ImageView,
    val prevIcon: ImageView,
    val nextIcon: ImageView,
) : ViewBinding {

    val dividerView: View get() = empty
    val topBarView: View get() = header
    val seekView: View get() = seek

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): SubProductsBinding {
            // Throws with the missing id's resource name instead of returning null. T comes from
            // the matching constructor parameter, so a view of another class fails with a cast
            // error at that argument.
            fun <T : View> find(id: Int): T = view.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The argument order sets the pairing: the check icons go with WeChat as emptyIcon,
            // Alipay as prevIcon and Huawei as nextIcon.
            return SubProductsBinding(
                view,
                find(R.id.sub_items_group),
                find(R.id.sub_loading_panel),
                find(R.id.sub_products_list),
                find(R.id.sub_time_label),
                find(R.id.sub_pay_wx),
                find(R.id.sub_pay_ali),
                find(R.id.sub_pay_hw),
                find(R.id.sub_pay_wx_icon),
                find(R.id.sub_pay_ali_icon),
                find(R.id.sub_pay_hw_icon),
            )
        }
    }
}
