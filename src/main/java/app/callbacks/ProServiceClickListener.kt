/*
 * Click listener for the product page agreements. Action 1 opens the renewal agreement, while 0
 * and any other value open the service agreement; type is passed only to the base class.
 */
package app.callbacks

import android.view.View
import com.base.subscribe.module.product.MultProductFragment

/**
 * 服务协议 / 续费协议点击监听
 */
class ProServiceClickListener(
    val fragment: MultProductFragment,
    type: Int,
    val action: Int
) : ClickListenerBase(type) {
    override fun onClick(view: View) {
        when (action) {
            0 -> fragment.clickProService()
            1 -> fragment.clickproRenewal()
            else -> fragment.clickProService()
        }
    }
}
