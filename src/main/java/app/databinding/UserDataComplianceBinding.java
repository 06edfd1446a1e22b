/*
 * Holds typed references to four text labels and a ScrollView under a ConstraintLayout root,
 * supplied through the public constructor together with the variant.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UserDataComplianceBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView firstText;
    public ScrollView scrollView;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;

    private UserDataComplianceBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * scrollView sits between firstText and secondText in the argument list, so callers passing
     * views by position must follow that order. Nothing checks for null.
     */
    public UserDataComplianceBinding(ConstraintLayout rootView, TextView firstText, ScrollView scrollView, TextView secondText, TextView thirdText, TextView fourthText, int variant) {
        this(rootView, variant);
        this.firstText = firstText;
        this.scrollView = scrollView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
