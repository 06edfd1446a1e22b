/*
 * Binds a check-in guide dialog whose fields mostly come in pairs: each text view, the button and
 * the content layout passed to the public constructor is stored under two field names. The
 * dividers and the pay type selection get one field each. Callers may use either name of a pair
 * and reach the same view. The last argument arrives as a plain View and is cast to PaySelection,
 * so construction fails with ClassCastException if it is any other type.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.talrovan.input.member.checkin.component.PaySelection;

public final class DialogCheckInGuideBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView bottomTextView;
    public TextView checkInDialogBottomTv;
    public Button button;
    public Button payButton;
    public TextView firstTextView;
    public TextView spendTipTv;
    public View firstDivider;
    public TextView secondTextView;
    public TextView checkInDayTv;
    public View secondDivider;
    public TextView thirdTextView;
    public TextView consumptionTipTv;
    public View thirdDivider;
    public TextView fourthTextView;
    public TextView closeView;
    public ConstraintLayout contentLayout;
    public ConstraintLayout payContainer;
    public PaySelection payTypeSelected;

    private DialogCheckInGuideBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Twelve arguments fill eighteen view fields plus the root; a null argument leaves both fields
     * of its pair null.
     */
    public DialogCheckInGuideBinding(ConstraintLayout rootView, TextView bottomTextView, Button button, TextView firstTextView, View firstDivider, TextView secondTextView, View secondDivider, TextView thirdTextView, View thirdDivider, TextView fourthTextView, ConstraintLayout contentLayout, View payTypeSelected) {
        this(rootView, 0);
        this.bottomTextView = bottomTextView;
        this.checkInDialogBottomTv = bottomTextView;
        this.button = button;
        this.payButton = button;
        this.firstTextView = firstTextView;
        this.spendTipTv = firstTextView;
        this.firstDivider = firstDivider;
        this.secondTextView = secondTextView;
        this.checkInDayTv = secondTextView;
        this.secondDivider = secondDivider;
        this.thirdTextView = thirdTextView;
        this.consumptionTipTv = thirdTextView;
        this.thirdDivider = thirdDivider;
        this.fourthTextView = fourthTextView;
        this.closeView = fourthTextView;
        this.contentLayout = contentLayout;
        this.payContainer = contentLayout;
        // A null payTypeSelected casts without error and leaves the field null.
        this.payTypeSelected = (PaySelection) payTypeSelected;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
