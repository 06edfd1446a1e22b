/*
 * Routes clicks on AboutUsActivity by index. 0 closes the activity; 1, 2 and any unlisted index
 * open a page through ReportUtil.openWebView; 3 to 5 start other activities; 6 counts rapid taps,
 * keeping its state on the activity in lastClickTime and currentPage.
 */
package fenbezo

import android.content.Intent
import android.view.View
import app.callbacks.DispatchLambda
import com.talrovan.input.about.AboutUsActivity
import com.talrovan.input.about.AlgorithmPublicityActivity
import com.talrovan.input.about.UserExperiencePlanActivity
import com.talrovan.input.about.UserLogoutActivity
import report.ReportUtil
import java.util.Date

class AboutUsClickListener(
    private val activity: AboutUsActivity,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.finish()
            1 -> {
                val url = "https://pages.vendor.example/app/user_agreement.html"
                ReportUtil.openWebView(activity, url)
            }

            2 -> {
                val url = "https://pages.vendor.example/app/privacy_policy.html"
                ReportUtil.openWebView(activity, url)
            }

            3 -> {
                Intent(activity, AlgorithmPublicityActivity::class.java).let(activity::startActivity)
            }

            4 -> {
                Intent(activity, UserExperiencePlanActivity::class.java).let(activity::startActivity)
            }

            5 -> {
                Intent(activity, UserLogoutActivity::class.java).let(activity::startActivity)
            }

            6 -> {
                val callback = DispatchLambda(activity, 7)
                val date = Date()
                val time = date.time
                // Example: taps at 10000, 10600 and 11400 ms set currentPage to 1 (if the tap
                // before was 1000 ms or more earlier), then 2, then 3; a tap at 12500 ms resets it
                // to 1.
                if (time - activity.lastClickTime < 1000) {
                    activity.currentPage++
                } else {
                    activity.currentPage = 1
                }
                // Stored on every tap, so each gap is measured from the previous tap, not from the
                // first.
                activity.lastClickTime = time
                // 连续点击6次，每次间隔不足1秒
                if (activity.currentPage >= 6) {
                    // Resetting to 1 rather than 0 means five more taps, each under 1000 ms apart,
                    // trigger it again.
                    callback.invoke()
                    activity.currentPage = 1
                }
            }

            else -> {
                val url = "https://beian.miit.gov.cn/#/Integrated/index"
                ReportUtil.openWebView(activity, url)
            }
        }
    }
}
