/*
 * Handles the user info fetched after a payment reports success. A VIP user gets the success path,
 * while a null or non-VIP user is logged and reported through subCallback.payFailed.
 */
package app.callbacks

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku
import support.PaySuccessTracker

/**
 * 支付成功后用户信息处理回调
 * 查询到的用户为 Vip 时显示购买成功，否则回调 [com.base.subscribe.SubCallback.payFailed]
 */
class PaySuccessUserHandler(
    val position: Int,
    val entity: ProductEntity,
    val fragment: MultProductFragment,
    val sku: Sku
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null && userInfo.isVip) {
            val exitDialog = fragment.mExitDialog
            // The exit dialog is dismissed only while it is showing, and state loss is allowed so
            // the dismissal does not fail after the fragment's state is saved.
            if (exitDialog != null && exitDialog.isShowing()) {
                fragment.mExitDialog?.dismissAllowingStateLoss()
            }
            Toast.makeText(fragment.context, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            PaySuccessTracker.report(position)
            // The price text is requested with a no-op callback, so its result is discarded.
            PaySdkManager.getShowPrice(sku, EmptyStringCallback.EMPTY)
            fragment.showBuySuccessDialog(entity)
        } else {
            LogUtils.e("MultProductFragment", "pay() 支付成功，但是查询User信息却不是Vip")
            val subCallback = fragment.subCallback
            // Passes -1 as the failure code, together with the same message that was logged.
            subCallback?.payFailed(fragment.mSource, entity.createRealPayProductEntity(position), -1, "pay() 支付成功，但是查询User信息却不是Vip")
        }
    }
}
