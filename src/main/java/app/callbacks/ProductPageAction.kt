/*
 * Performs one SingleProductFragment action chosen by kind and returns its result. Kind 0 returns
 * a new LoadDialog, 1 marks the agreement as accepted and starts payment, and 2 reloads data. Any
 * other kind finishes the host activity. Every kind but 0 returns Unit.
 */
package app.callbacks

import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.module.product.SingleProductFragment

/**
 * [SingleProductFragment] 中 handle lambda 的具名类。
 *
 * @property fragment 订阅产品 Fragment 实例
 * @property kind     要执行的操作类型
 */
class ProductPageAction(
    private val fragment: SingleProductFragment,
    private val kind: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                LoadDialog(fragment.requireActivity())
            }

            1 -> {
                fragment.mBinding?.ivAgreement?.isSelected = true
                fragment.goPay()
                Unit
            }

            2 -> {
                fragment.initData(true)
                Unit
            }

            3 -> {
                fragment.requireActivity().finish()
                Unit
            }

            else -> {
                fragment.requireActivity().finish()
                Unit
            }
        }
    }
}
