/*
 * Closes the given guide activity when clicked; kind 0 and every other kind reach the same finish
 * call.
 */
package app.guide

import android.view.View
import com.talrovan.input.guide.GuideOpenClickReadingActivity

class FinishActivityClickListener(
    private val activity: GuideOpenClickReadingActivity,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.finish()
            }

            else -> {
                activity.finish()
            }
        }
    }
}
