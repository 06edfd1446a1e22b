/*
 * Stores a nickname-entry screen's views and fills several public fields with the same object, so
 * any of those names can be used. The constructor sets variant 0: b, complete and nextButton share
 * one TextView; c and titleView share another; d, userName, nicknameInput and inputEdit share the
 * EditText; and a is the root itself.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class NicknameBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout a;
    public TextView b;
    public TextView complete;
    public TextView nextButton;
    public TextView c;
    public TextView titleView;
    public EditText d;
    public EditText userName;
    public EditText nicknameInput;
    public EditText inputEdit;

    private NicknameBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public NicknameBinding(ConstraintLayout rootView, TextView b, TextView c, EditText d) {
        this(rootView, 0);
        this.b = b;
        this.complete = b;
        this.nextButton = b;
        this.c = c;
        this.titleView = c;
        this.d = d;
        this.userName = d;
        this.nicknameInput = d;
        this.inputEdit = d;
        // a refers to the same ConstraintLayout as rootView and getRoot, so changes made through a
        // affect the root.
        this.a = rootView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
