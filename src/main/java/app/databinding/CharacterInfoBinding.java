/*
 * Holds the views of an info-entry form under a ConstraintLayout root. The public constructor
 * stores three views the caller has found and marks variant 0.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CharacterInfoBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView nextStepButton;
    public TextView complete;
    public TextView thumbnailView;
    public EditText bgColorView;
    public EditText userName;
    public EditText inputEdit;

    private CharacterInfoBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public CharacterInfoBinding(ConstraintLayout rootView, TextView nextStepButton, TextView thumbnailView, EditText bgColorView) {
        this(rootView, 0);
        this.nextStepButton = nextStepButton;
        // complete names the same TextView as nextStepButton.
        this.complete = nextStepButton;
        this.thumbnailView = thumbnailView;
        this.bgColorView = bgColorView;
        // userName and inputEdit both alias bgColorView, so all three EditText fields point at one
        // view. Setting text through any of them changes the same field on screen.
        this.userName = bgColorView;
        this.inputEdit = bgColorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
