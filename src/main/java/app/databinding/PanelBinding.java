/*
 * Holds a panel's content and action texts on a ConstraintLayout root, with the variant set by the
 * caller, so one class can describe more than one panel layout. The caller finds the views;
 * nothing here looks them up or checks them.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView contentText;
    public TextView actionText;

    private PanelBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public PanelBinding(ConstraintLayout rootView, TextView contentText, TextView actionText, int variant) {
        this(rootView, variant);
        this.contentText = contentText;
        this.actionText = actionText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
