/*
 * Runs once a Sku arrives but ignores the Sku itself. It starts a user info fetch whose result
 * goes to a SubscribeDialogCallback built from the stored position, product entity and dialog.
 */
package app.callbacks

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.dialog.SubscribeDialogCallback
import com.tools.pay.entity.Sku

/**
 * Sku 获取后拉取用户信息
 */
class FetchUserInfoOnSku(
    val position: Int,
    val entity: ProductEntity,
    val dialog: BaseSubDialog
) : (Sku) -> Unit {
    override fun invoke(it: Sku) {
        UserManager.fetchUserInfo(SubscribeDialogCallback(position, entity, dialog))
    }
}
