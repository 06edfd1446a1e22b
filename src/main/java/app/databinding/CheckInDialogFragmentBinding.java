/*
 * Inflates the check-in dialog and binds its count, name, shadow name, date, hint and two buttons.
 * inflate passes the root to bindDialogCheckIn, which checks seven ids in order inside a labelled
 * block. The binding is created only after every id is found; otherwise the method throws with the
 * first missing id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class CheckInDialogFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView countText;
    public TextView nameText;
    public TextView nameShadowText;
    public TextView dateText;
    public TextView hintText;
    public View leftButton;
    public View rightButton;

    private CheckInDialogFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Each id is stored in id before its lookup, so a break leaves id naming the view that failed.
     * For example, with check_in_dialog_date absent, the first three lookups pass and the fourth
     * breaks. The message then ends with the date id's resource name, whatever else is missing.
     */
    private static CheckInDialogFragmentBinding bindDialogCheckIn(View rootView) {
        int id;
        missingId: {
            id = R.id.check_in_dialog_count;
            TextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }
            id = R.id.check_in_dialog_name_shadow;
            // The shadow name is checked before the name itself, so if both are missing, the error
            // names the shadow id.
            TextView nameShadowText = ViewBindings.findChildViewById(rootView, id);
            if (nameShadowText == null) {
                break missingId;
            }
            id = R.id.check_in_dialog_name;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }
            id = R.id.check_in_dialog_date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.check_in_dialog_hint;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.check_in_dialog_left;
            // The buttons are looked up as TextView but stored in View-typed fields, so callers
            // must cast to reach text methods.
            TextView leftButton = ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }
            id = R.id.check_in_dialog_right;
            TextView rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }
            CheckInDialogFragmentBinding binding = new CheckInDialogFragmentBinding((ConstraintLayout) rootView, 0);
            binding.countText = countText;
            binding.nameShadowText = nameShadowText;
            binding.nameText = nameText;
            binding.dateText = dateText;
            binding.hintText = hintText;
            binding.leftButton = leftButton;
            binding.rightButton = rightButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static CheckInDialogFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so the returned view is the layout's root,
        // which the binder casts. When attachToParent is true, the root is added to parent before
        // binding, so a missing id still leaves it attached. parent must be non-null in that case.
        View root = inflater.inflate(R.layout.dialog_check_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindDialogCheckIn(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
