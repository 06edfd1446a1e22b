// Stands in for Dimezis' BlurView (eightbitlab.com.blurview), which no registry here serves: a plain container that draws no blur.
package eightbitlab.com.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Names the view whose content would show blurred behind this one. */
    public BlurView setupWith(View root) {
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        return this;
    }
}
