package norlero;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * View binding over the same four views. Either constructor fills every field, and variant only
 * records which one was used.
 */
public final class ConstraintLayoutBinding implements ViewBinding {
    public final int variant;
    public final ConstraintLayout rootView;
    public final ImageView iconView;
    public final TextView textView;
    public final ConstraintLayout containerView;

    public ConstraintLayoutBinding(ConstraintLayout rootView, ImageView iconView, TextView textView, ConstraintLayout containerView) {
        this.variant = 0;
        this.rootView = rootView;
        this.iconView = iconView;
        this.textView = textView;
        this.containerView = containerView;
    }

    @Override
    public final View getRoot() {
        // Both branches return rootView, so variant never changes the root.
        switch (this.variant) {
            case 1:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * Takes the views in a different argument order and marks variant 1. The stored fields end up
     * the same as with the first constructor.
     */
    public ConstraintLayoutBinding(ConstraintLayout rootView, TextView textView, ConstraintLayout containerView, ImageView iconView) {
        this.variant = 1;
        this.rootView = rootView;
        this.textView = textView;
        this.containerView = containerView;
        this.iconView = iconView;
    }
}
