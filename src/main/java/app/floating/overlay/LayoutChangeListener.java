/*
 * One-shot layout listener. After the next layout it scrolls a RulerView so that a target value
 * sits at the horizontal centre, then redraws the view.
 */
package app.floating.overlay;

import android.view.View;

import com.talrovan.input.component.view.RulerView;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final RulerView rulerView;

    public final int targetValue;

    public LayoutChangeListener(RulerView rulerView, int targetValue) {
        this.rulerView = rulerView;
        this.targetValue = targetValue;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first, so later layouts do not re-centre the ruler.
        view.removeOnLayoutChangeListener(this);
        int minValue = this.rulerView.getMinValue();
        int maxValue = this.rulerView.getMaxValue();
        int target = this.targetValue;
        // A target outside [min, max] leaves the scroll unchanged. Example: min 0, step 1, spacing
        // 10, offset 0, target 30 and width 200 put the value at x = 300. The new offset is then 0
        // - (300 - 100) = -200.
        if (target <= maxValue && minValue <= target) {
            // Scroll so that the target value lands in the middle of the view.
            this.rulerView.setScrollOffset(this.rulerView.getScrollOffset() - ((((float) (target - minValue)) / this.rulerView.getValueStep() * this.rulerView.getTickSpacing() + this.rulerView.getScrollOffset()) - (this.rulerView.getWidth() / 2.0f)));
            this.rulerView.invalidate();
        }
    }
}
