package app.intimacy

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import app.context.AppContext
import com.lanvovio.ime.ui.widget.intimacy.IntimacyInputView

/**
 * Update listener for a card flip animation. It swaps the card's side at the 90.0f animated value.
 * Type 0 sets rotationX to 180 and applies one background and text colour; any other type sets it
 * back to 0 with the other pair.
 */
class RotateArrowListener(arrow: TextView, val inputView: IntimacyInputView, val type: Int) : ValueAnimator.AnimatorUpdateListener {

  /**
   * arrow and label both refer to the TextView passed in, one typed as View and one as TextView.
   */
  val arrow: View = arrow
  // The flipped card is the label's container: its background and the label's colour show the side.
  val label: TextView = arrow

  override fun onAnimationUpdate(animation: ValueAnimator) {
    if (type == 0) {
      // animatedValue is compared to the boxed value 90.0f, so the swap happens only on a frame
      // whose value is exactly that Float.
      if (animation.animatedValue == 90.0f) {
        arrow.rotationX = 180.0f
        (label.parent as View).setBackground(AppContext.getDrawable(2131231795))
        label.setTextColor(AppContext.getColor(2131100159))
      }
    } else {
      if (animation.animatedValue == 90.0f) {
        arrow.rotationX = 0.0f
        (label.parent as View).setBackground(AppContext.getDrawable(2131231790))
        label.setTextColor(AppContext.getColor(2131099683))
      }
    }
  }
}
