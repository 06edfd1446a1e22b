/*
 * Wraps a single ConstraintLayout that is both the container and the root of whichever layout
 * variant was bound.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound
    public final int variant;

    public final ConstraintLayout rootView;

    public ContainerBinding(ConstraintLayout rootView, int variant) {
        this.variant = variant;
        this.rootView = rootView;
    }

    /**
     * Returns the same view as getRoot, but typed as ConstraintLayout so callers need no cast.
     */
    public final ConstraintLayout getContainer() {
        return rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
