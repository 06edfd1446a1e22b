/*
 * Holds a single mark view under a ConstraintLayout root. It is built only through the public
 * constructor, with variant fixed at 0.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VideoOverlayBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View videoMark;

    private VideoOverlayBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * videoMark is stored as given, with no lookup or null check.
     */
    public VideoOverlayBinding(ConstraintLayout rootView, View videoMark) {
        this(rootView, 0);
        this.videoMark = videoMark;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
