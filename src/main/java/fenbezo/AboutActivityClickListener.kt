/*
 * Handles clicks on AboutActivity by index: 0 opens AboutUsActivity, and any other index only
 * closes the activity.
 */
package fenbezo

import android.content.Intent
import android.view.View
import com.talrovan.input.about.AboutActivity
import com.talrovan.input.about.AboutUsActivity

class AboutActivityClickListener(
    private val activity: AboutActivity,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                // Finishing right after starting AboutUsActivity removes AboutActivity from the
                // back stack, so Back does not return to it.
                Intent(activity, AboutUsActivity::class.java).let(activity::startActivity)
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
