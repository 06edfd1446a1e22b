/*
 * Holds the views of the quota top-up page: a root ConstraintLayout, a top view, a title text and
 * three nested bindings for the loading, dialogue and product sections. It has no inflate of its
 * own, so the caller finds the views and passes them to the public constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.databinding.DialogueLayoutBinding;
import app.productbinding.ProductLayoutBinding;
import app.viewbinding.LoadingViewBinding;

/** Binding of the chat quota top-up page (QuotaChargeFragment builds it from its layout). */
public final class QuotaChargeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View topView;
    public final LoadingViewBinding loadingLayout;
    public final DialogueLayoutBinding dialogueLayout;
    public final ProductLayoutBinding productLayout;
    public final TextView titleText;

    /**
     * Stores each reference as given; nothing here checks for null.
     */
    public QuotaChargeBinding(ConstraintLayout rootView, View topView, LoadingViewBinding loadingLayout,
                              DialogueLayoutBinding dialogueLayout, ProductLayoutBinding productLayout, TextView titleText) {
        this.rootView = rootView;
        this.topView = topView;
        this.loadingLayout = loadingLayout;
        this.dialogueLayout = dialogueLayout;
        this.productLayout = productLayout;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
