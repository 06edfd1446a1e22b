/*
 * Wraps a root and one name label passed in by the caller, with the variant set to 0.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HotWordBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView nameText;

    private HotWordBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The label is stored as given, without lookup or null check.
     */
    public HotWordBinding(ConstraintLayout rootView, TextView nameText) {
        this(rootView, 0);
        this.nameText = nameText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
