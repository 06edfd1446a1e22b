/*
 * Holds dialog views that the caller finds and passes in; the constructor stores them in final
 * fields, and getRoot returns the ConstraintLayout root. No inflate or bind method exists here, so
 * nothing checks the arguments for null, and a null passed in stays in its field.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the membership-expired dialog (dialog_membership_expired): close icon, card, free
 * button and its limit/tips texts, subscribe, subtitle and confirm texts, and the features list.
 */
public final class MembershipExpiredBinding implements ViewBinding {

    /**
     * Private, unlike the other fields, so code outside this class reaches the root only through
     * getRoot.
     */
    private final ConstraintLayout rootView;
    public final ImageView ivClose;
    public final ConstraintLayout dialogBg;
    public final TextView freeBtn;
    public final AppCompatTextView freeLimit;
    public final AppCompatTextView freeTips;
    public final AppCompatTextView tvSubscribe;
    public final AppCompatTextView tvSubtitle;
    public final AppCompatTextView tvConfirm;
    public final RecyclerView rvFeatures;

    /**
     * Arguments must follow this order exactly. Five AppCompatTextView parameters sit side by
     * side, so swapping two of them, such as tvSubtitle and tvSubscribe, still compiles and
     * silently puts each view in the other's field.
     */
    public MembershipExpiredBinding(ConstraintLayout rootView, ImageView ivClose, ConstraintLayout dialogBg,
            TextView freeBtn, AppCompatTextView freeLimit, AppCompatTextView freeTips,
            AppCompatTextView tvSubscribe, AppCompatTextView tvSubtitle, AppCompatTextView tvConfirm,
            RecyclerView rvFeatures) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.dialogBg = dialogBg;
        this.freeBtn = freeBtn;
        this.freeLimit = freeLimit;
        this.freeTips = freeTips;
        this.tvSubscribe = tvSubscribe;
        this.tvSubtitle = tvSubtitle;
        this.tvConfirm = tvConfirm;
        this.rvFeatures = rvFeatures;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
