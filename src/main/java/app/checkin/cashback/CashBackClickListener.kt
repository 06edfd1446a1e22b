/*
 * Handles clicks on the cash-back screen, with the behaviour fixed by the type given at
 * construction: type 0 closes the activity, and any other type submits. A submit reads the name
 * and footer text into a CashbackAccountInfo. It then launches FetchCashbackTask on the view
 * model's scope using the main dispatcher. With no connection it shows a network-error toast
 * instead.
 */
package app.checkin.cashback

import android.view.View
import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.network.NetworkUtils
import com.talrovan.input.R
import app.viewmodel.FetchCashbackTask
import com.talrovan.input.member.checkin.activity.CheckInCashBackActivity
import com.talrovan.input.member.checkin.data.model.CashbackAccountInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CashBackClickListener(
    private val activity: CheckInCashBackActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                activity.finish()
            }
            else -> {
                // When the activity reports it is not submittable, the click does nothing and
                // shows no message.
                if (activity.isSubmittable()) {
                    if (NetworkUtils.hasInternetConnection()) {
                        val viewModel = activity.viewModel
                        val accountInfo = CashbackAccountInfo(
                            activity.binding.nameView.text.toString(),
                            activity.binding.footerView.text.toString(),
                        )
                        viewModel.viewModelScope.launch(
                            Dispatchers.Main,
                            block = FetchCashbackTask(viewModel, accountInfo, null),
                        )
                    } else {
                        Toast.makeText(activity, R.string.public_network_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }
}
