/*
 * Maps an integer action code to an operation on the owning subscription fragment: choosing a pay
 * channel, paying for the current product, retrying the product fetch, or showing a reward tip
 * dialog.
 */
package app.subscribe.ui

import com.talrovan.input.R
import android.view.View
import android.widget.Toast

import app.course.dialog.RewardTipDialog
import app.network.NetworkUtils
import app.util.KeyboardLayoutUtils

class ActionClickListener(val owner: BaseSubscribeFragment<*>, val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> owner.selectPayChannel(0)
            1 -> owner.selectPayChannel(1)
            // Action 2 selects channel 5, so action codes and channel ids are not the same
            // numbers.
            2 -> owner.selectPayChannel(5)
            3 -> owner.payCurrentProduct()
            // Only when online does it set showFetchError and show loading before fetchProduct;
            // offline, a toast is the only effect.
            4 -> {
                if (NetworkUtils.hasInternetConnection()) {
                    owner.showFetchError = true
                    owner.showLoading(false)
                    owner.fetchProduct()
                } else {
                    Toast.makeText(owner.context, R.string.please_check_the_network, Toast.LENGTH_SHORT).show()
                }
            }

            else -> {
                // Any code outside 0 to 4 ends here, negatives included.
                with(KeyboardLayoutUtils) {
                    RewardTipDialog().showDialogSafely(owner.parentFragmentManager, "AutoRenewDialog")
                }
            }
        }
    }
}
