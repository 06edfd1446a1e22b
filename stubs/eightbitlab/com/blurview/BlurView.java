// Stand-in for the BlurView library (com.github.Dimezis:BlurView): a plain frame that draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private final BlurViewFacade facade = new BlurViewFacade() {
        @Override
        public BlurViewFacade setBlurEnabled(boolean enabled) {
            return this;
        }

        @Override
        public BlurViewFacade setBlurRadius(float radius) {
            return this;
        }
    };

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Names the view whose content the blur would show; the stand-in keeps its own background. */
    public BlurViewFacade setupWith(ViewGroup rootView) {
        return facade;
    }
}
