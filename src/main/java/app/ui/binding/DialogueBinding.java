/*
 * Holds a dialog's root, a blur layer, the dialog body, five text views, two groups and an image,
 * all supplied by the caller. The variant is fixed at 0. The two button fields are aliases of text
 * views, not separate views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class DialogueBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View blurView;
    public View dialogueView;
    public TextView firstTextView;
    public TextView secondTextView;
    public Group firstGroup;
    public TextView thirdTextView;
    public Group secondGroup;
    public ImageView imageView;
    public TextView fourthTextView;
    public TextView fifthTextView;
    public View freeButton;
    public View subscribeButton;

    private DialogueBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Arguments are stored in the order given. firstTextView is also exposed as freeButton and
     * fourthTextView as subscribeButton, so a click listener set through either name lands on the
     * same view. secondTextView, thirdTextView and fifthTextView have no alias.
     */
    public DialogueBinding(ConstraintLayout rootView, View blurView, View dialogueView, TextView firstTextView, TextView secondTextView, Group firstGroup, TextView thirdTextView, Group secondGroup, ImageView imageView, TextView fourthTextView, TextView fifthTextView) {
        this(rootView, 0);
        this.blurView = blurView;
        this.dialogueView = dialogueView;
        this.firstTextView = firstTextView;
        this.freeButton = firstTextView;
        this.secondTextView = secondTextView;
        this.firstGroup = firstGroup;
        this.thirdTextView = thirdTextView;
        this.secondGroup = secondGroup;
        this.imageView = imageView;
        this.fourthTextView = fourthTextView;
        this.subscribeButton = fourthTextView;
        this.fifthTextView = fifthTextView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
