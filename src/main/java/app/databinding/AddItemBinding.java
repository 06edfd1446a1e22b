package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for layouts of which only the root is kept, told apart by variant.
 */
public final class AddItemBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public AddItemBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
