/*
 * Forwards a click to the owning GuidePopup's nextStep, and every kind does exactly that.
 */
package app.guide

import android.view.View

class ClickHandler(val owner: GuidePopup, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> owner.nextStep()
            1 -> owner.nextStep()
            else -> owner.nextStep()
        }
    }
}
