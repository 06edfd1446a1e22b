/*
 * Runs after a payment with freshly fetched user info. A VIP result closes a showing exit dialog,
 * shows a success toast, reports the position, fetches the SKU's shown price and opens the
 * purchase success dialog. Any other result is logged and reported as a failed payment.
 */
package app.callbacks

import android.widget.Toast
import telmenia.AndroidUtils
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

/**
 * 支付成功后刷新用户信息回调
 * - 如果用户信息为 VIP：关闭已有挽留对话框、显示成功提示、上报统计、显示 BuySuccessDialog
 * - 如果支付成功但查询 User 信息后并非 VIP：视为异常情况，通过 subCallback 回调通知支付失败
 *
 * @property position 当前选中的产品位置索引
 * @property entity 产品实体对象，用于创建支付商品实体
 * @property fragment 产品订阅 Fragment 实例，用于访问 UI 和回调
 * @property sku 当前选中的 SKU 信息，用于获取价格
 */
class PaySuccessHandler(
    private val position: Int,
    private val entity: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku
) : (UserInfo?) -> Unit {

    override fun invoke(userInfo: UserInfo?) {
        if (userInfo != null && userInfo.isVip) {
            // dismissAllowingStateLoss lets the dialog close even after the fragment's state has
            // been saved.
            if (fragment.mExitDialog != null && fragment.mExitDialog!!.isShowing) {
                fragment.mExitDialog?.dismissAllowingStateLoss()
            }
            Toast.makeText(
                fragment.context,
                R.string.str_vip_pay_suc, Toast.LENGTH_SHORT
            ).show()
            AndroidUtils.reportPaySuccess(position)
            PaySdkManager.getShowPrice(sku, NonNullStringValidator)
            fragment.showBuySuccessDialog(entity)
        } else {
            LogUtil.log(
                "MultProductFragment",
                "pay() 支付成功，但是查询User信息却不是Vip"
            )
            // A null userInfo also lands here. The failure is reported with code -1 and the pay
            // entity for the selected position, and nothing is reported when subCallback is null.
            fragment.subCallback?.payFailed(
                fragment.mSource, entity.createRealPayProductEntity(
                    position
                ), -1, "pay() 支付成功，但是查询User信息却不是Vip"
            )
        }
    }
}
