/*
 * Inflates the cash-back account layout without a parent and checks six child ids in one loop,
 * then builds an immutable binding. The ids array and the constructor's argument order line up by
 * index, so the views array can be unpacked by position.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

/**
 * Binding of the check-in cash-back account page: the back button, the refund text, the account
 * and account-name inputs, the state line and the submit button.
 */
public final class CheckInCashBackBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final ImageView avatarView;
    public final TextView contentView;
    public final EditText nameView;
    public final EditText footerView;
    public final TextView timeView;
    public final TextView messageView;

    private CheckInCashBackBinding(ConstraintLayout rootLayout, ImageView avatarView, TextView contentView,
            EditText nameView, EditText footerView, TextView timeView, TextView messageView) {
        this.rootLayout = rootLayout;
        this.avatarView = avatarView;
        this.contentView = contentView;
        this.nameView = nameView;
        this.footerView = footerView;
        this.timeView = timeView;
        this.messageView = messageView;
    }

    public static CheckInCashBackBinding inflate(LayoutInflater inflater) {
        // With a null parent, nothing is attached, and any layout_ attributes on the layout's root
        // are not turned into LayoutParams.
        View view = inflater.inflate(R.layout.activity_check_in_cash_back, null, false);
        // The order matters: index 0 becomes avatarView, 1 contentView, 2 nameView, 3 footerView,
        // 4 timeView and 5 messageView. For example, cash_back_account sits at index 2 and is cast
        // to EditText. Reordering this array without reordering the casts below breaks the mapping
        // or throws ClassCastException.
        int[] ids = {R.id.cash_back_back, R.id.cash_back_content, R.id.cash_back_account,
                R.id.cash_back_account_name, R.id.cash_back_state, R.id.cash_back_submit};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // The first null ends the loop with an exception naming that id, so later ids are not
            // checked.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new CheckInCashBackBinding((ConstraintLayout) view, (ImageView) views[0], (TextView) views[1],
                (EditText) views[2], (EditText) views[3], (TextView) views[4], (TextView) views[5]);
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
