/*
 * Holds typed references to the views of the confirmation dialog layout. inflate builds the view
 * tree from the layout, optionally adds it to the given parent, and hands the root to a private
 * binder. The binder looks up each required child by id and either returns a filled binding or
 * throws, naming the first child it could not find. Fields are public and assigned once during
 * binding, so callers read them directly after inflate returns.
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

public final class ConfirmDialogBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ConstraintLayout constraint;
    public TextView titleView;
    public TextView messageView;
    public TextView cancelButton;
    public TextView confirmButton;

    /**
     * Private, so the only way to get an instance is inflate, which fills the view fields right
     * after this runs.
     */
    private ConfirmDialogBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    private static ConfirmDialogBinding bindDialogConfirm(View rootView) {
        int id;
        // Each lookup first stores its id in id, and breaking out of this labeled block skips the
        // return and lands on the throw, so id then names the missing child. For example, if the
        // content layout and title are found but the divider is not, id still holds the divider's
        // id when the break runs.
        missingId: {
            id = R.id.confirm_content_layout;
            ConstraintLayout constraint = ViewBindings.findChildViewById(rootView, id);
            if (constraint == null) {
                break missingId;
            }
            id = R.id.search_clear;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.confirm_divider;
            // The divider must exist for binding to succeed, but it is not kept on the binding.
            View confirmDivider = ViewBindings.findChildViewById(rootView, id);
            if (confirmDivider == null) {
                break missingId;
            }
            id = R.id.confirm_cancel_text;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirm_ok_text;
            TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }
            // Casting the root throws ClassCastException if the layout's root is not a
            // ConstraintLayout; variant 0 marks this layout.
            ConfirmDialogBinding binding = new ConfirmDialogBinding((ConstraintLayout) rootView, 0);
            binding.constraint = constraint;
            binding.titleView = titleView;
            // messageView and titleView refer to the same TextView, so setting text through one
            // changes what the other shows.
            binding.messageView = titleView;
            binding.cancelButton = cancelButton;
            binding.confirmButton = confirmButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the parent supply layout parameters; the
        // view is added by hand only when asked, and parent must then be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindDialogConfirm(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
