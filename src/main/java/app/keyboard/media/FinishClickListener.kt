/*
 * Finishes the given activity on any click; kind 0 and every other kind value both reach a
 * finish() call.
 */
package app.keyboard.media

import android.view.View
import com.talrovan.input.guide.GuideOpenClickReadingActivity

class FinishClickListener(val activity: GuideOpenClickReadingActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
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
