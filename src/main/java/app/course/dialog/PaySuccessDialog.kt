/*
 * A payment-success dialog that overrides only view creation and leaves all other behavior to
 * SubBasePaySuccessDialog. It inflates dialog_pay_success, checks that seven required children
 * exist, in order, and wraps them in VariantRowBinding. The binding is a local value and is not
 * stored.
 */
package app.course.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.R
import app.databinding.VariantRowBinding
import com.base.subscribe.base.SubBasePaySuccessDialog

/**
 * @desc: 购买付费成功弹窗
 */
class PaySuccessDialog : SubBasePaySuccessDialog() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.dialog_pay_success, container, false)
        // 逐个查找必需的子View，缺失时抛出异常
        var id = R.id.dialog_content
        val dialogContent = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
        if (dialogContent != null) {
            id = R.id.dialog_title
            val dialogTitle = ViewBindings.findChildViewById<TextView>(view, id)
            if (dialogTitle != null) {
                id = R.id.dialog_panel
                val dialogPanel = ViewBindings.findChildViewById<ConstraintLayout>(view, id)
                if (dialogPanel != null) {
                    id = R.id.iv_success
                    val ivSuccess = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (ivSuccess != null) {
                        id = R.id.tv_success
                        val tvSuccess = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                        if (tvSuccess != null) {
                            id = R.id.dialog_msg
                            val dialogMsg = ViewBindings.findChildViewById<TextView>(view, id)
                            if (dialogMsg != null) {
                                id = R.id.iv_top
                                val ivTop = ViewBindings.findChildViewById<ImageView>(view, id)
                                if (ivTop != null) {
                                    // The arguments are positional and must match the order of
                                    // VariantRowBinding's constructor.
                                    val binding = VariantRowBinding(
                                        view as ConstraintLayout,
                                        dialogContent,
                                        dialogTitle,
                                        dialogPanel,
                                        ivSuccess,
                                        tvSuccess,
                                        dialogMsg,
                                        ivTop
                                    )
                                    // Only the root is returned; the binding is dropped, so later
                                    // code cannot reach the children through it.
                                    return binding.root
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id is still that view's ID.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}
