/*
 * Inflates the confirm dialog layout, optionally adds it to a parent, then checks six ids in a
 * loop. It builds an immutable binding whose root is a FrameLayout holding a ConstraintLayout
 * card.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

/**
 * Binding of the check-in confirm dialog: the card, its image, title, text, confirm button and
 * "not now".
 */
public final class CheckInConfirmDialogBinding implements ViewBinding {

    public final FrameLayout rootView;
    public final ConstraintLayout constraint;
    public final ImageView image;
    public final TextView title;
    public final TextView desc;
    public final TextView btnText;
    public final TextView notNow;

    private CheckInConfirmDialogBinding(FrameLayout rootView, ConstraintLayout constraint, ImageView image,
            TextView title, TextView desc, TextView btnText, TextView notNow) {
        this.rootView = rootView;
        this.constraint = constraint;
        this.image = image;
        this.title = title;
        this.desc = desc;
        this.btnText = btnText;
        this.notNow = notNow;
    }

    public static CheckInConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by addView rather than by inflate. inflate called with true
        // returns the parent, while the cast to FrameLayout below needs the layout's own root.
        // parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_check_in_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The index order matches the constructor: 0 is the card layout, 1 the image, 2 the title,
        // 3 the desc, 4 the button text and 5 the not-now text.
        int[] ids = {R.id.check_in_confirm_layout, R.id.check_in_confirm_image, R.id.check_in_confirm_title,
                R.id.check_in_confirm_desc, R.id.check_in_confirm_button, R.id.check_in_confirm_not_now};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            // On the first missing id, the loop throws with that id's resource name. If
            // attachToParent was true, the view has already been added to the parent by then.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new CheckInConfirmDialogBinding((FrameLayout) root, (ConstraintLayout) views[0], (ImageView) views[1],
                (TextView) views[2], (TextView) views[3], (TextView) views[4], (TextView) views[5]);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
