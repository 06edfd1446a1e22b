/*
 * Holds a dialog's root and views supplied by the caller, each reachable under several names.
 * Three text arguments fill seven text fields between them. Reading titleView or messageView
 * therefore gives the same view, as do the cancel and confirm names with their underlying texts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ConfirmDialogBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout container;
    public ConstraintLayout contentLayout;
    public TextView titleView;
    public TextView firstText;
    public View divider;
    public View dividerView;
    public TextView messageView;
    public TextView secondText;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView thirdText;

    private ConfirmDialogBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * contentLayout doubles as container, and dividerView as divider. firstText serves as both
     * titleView and messageView. secondText serves as cancelButton and thirdText as confirmButton,
     * so a change to one name changes what the other reads.
     */
    public ConfirmDialogBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, TextView firstText, View dividerView, TextView secondText, TextView thirdText, int variant) {
        this(rootView, variant);
        this.contentLayout = contentLayout;
        this.container = contentLayout;
        this.firstText = firstText;
        this.titleView = firstText;
        this.messageView = firstText;
        this.dividerView = dividerView;
        this.divider = dividerView;
        this.secondText = secondText;
        this.cancelButton = secondText;
        this.thirdText = thirdText;
        this.confirmButton = thirdText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
