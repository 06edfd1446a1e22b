/*
 * Holds a root, a container view and five text views (an action button, three step labels and a
 * title) supplied by the caller. The variant is passed through unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatSearchBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View container;
    public View containerView;
    public TextView actionButton;
    public TextView tvStep1;
    public TextView tvStep2;
    public TextView tvStep3;
    public TextView titleView;

    private ChatSearchBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * container and containerView refer to the same view; the three step labels are kept in the
     * order tvStep1, tvStep2, tvStep3 as passed.
     */
    public ChatSearchBinding(ConstraintLayout rootView, View containerView, TextView actionButton, TextView tvStep1, TextView tvStep2, TextView tvStep3, TextView titleView, int variant) {
        this(rootView, variant);
        this.containerView = containerView;
        this.container = containerView;
        this.actionButton = actionButton;
        this.tvStep1 = tvStep1;
        this.tvStep2 = tvStep2;
        this.tvStep3 = tvStep3;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
