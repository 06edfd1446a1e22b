/*
 * Holds a dialog's views, passed in by the caller together with the variant: an inner
 * ConstraintLayout, cancel and confirm controls, and two titles. btnConfirm is typed as View while
 * btnCancel is a TextView, so calling text methods on the confirm control needs a cast.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PeriodAmountDialogBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout clRoot;
    public TextView btnCancel;
    public View btnConfirm;
    public TextView tvContentTitle;
    public TextView tvTitle;

    private PeriodAmountDialogBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * clRoot is a parameter separate from rootView; the caller decides whether they are the same
     * object or whether clRoot is a layout nested inside the root.
     */
    public PeriodAmountDialogBinding(ConstraintLayout rootView, ConstraintLayout clRoot, TextView btnCancel, View btnConfirm, TextView tvContentTitle, TextView tvTitle, int variant) {
        this(rootView, variant);
        this.clRoot = clRoot;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.tvContentTitle = tvContentTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
