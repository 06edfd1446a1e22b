/*
 * Inflates the check-in payment page and binds its cancel button, title, days, subtitle, detail
 * and hint texts, nested pay list, bottom bar, pay type selector, confirm button, policy text and
 * fragment container. inflate hands the root to bindFragmentCheckInPay, which checks twelve ids
 * inside a labelled block and breaks out at the first missing one. The pay list view is wrapped in
 * its own binding through PayListBinding.bind. The binding object is built only after every lookup
 * succeeds.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.talrovan.input.member.checkin.component.PaySelection;

public final class CheckInPayBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView titleTv;
    public TextView daysTv;
    public TextView subtitleTv;
    public TextView detailTv;
    public TextView hintTv;
    public TextView checkInPayBottomTv;
    public PaySelection payTypeSelected;
    public View bottomBar;
    public View cancelBtn;
    public View confirmBtn;
    public PayListBinding payList;
    public FrameLayout fragmentContainer;

    private CheckInPayBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * id is updated before each lookup, so when a break leaves the block, id names the view that
     * failed. For example, if check_in_pay_confirm is absent, nine lookups pass and the tenth
     * breaks, so the error names that id.
     */
    private static CheckInPayBinding bindFragmentCheckInPay(View rootView) {
        int id;
        missingId: {
            id = R.id.check_in_pay_cancel;
            // The cancel button is found as ImageView but stored in the View-typed cancelBtn.
            // bottomBar and confirmBtn are narrowed to View in the same way.
            ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelBtn == null) {
                break missingId;
            }
            id = R.id.check_in_pay_title;
            TextView titleTv = ViewBindings.findChildViewById(rootView, id);
            if (titleTv == null) {
                break missingId;
            }
            id = R.id.check_in_pay_days;
            TextView daysTv = ViewBindings.findChildViewById(rootView, id);
            if (daysTv == null) {
                break missingId;
            }
            id = R.id.check_in_pay_subtitle;
            TextView subtitleTv = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTv == null) {
                break missingId;
            }
            id = R.id.check_in_pay_detail;
            TextView detailTv = ViewBindings.findChildViewById(rootView, id);
            if (detailTv == null) {
                break missingId;
            }
            id = R.id.check_in_pay_hint;
            TextView hintTv = ViewBindings.findChildViewById(rootView, id);
            if (hintTv == null) {
                break missingId;
            }
            id = R.id.check_in_pay_list;
            View payListView = ViewBindings.findChildViewById(rootView, id);
            if (payListView == null) {
                break missingId;
            }
            // The nested binding is made as soon as its view is found, before the remaining ids
            // are checked. Anything bind throws therefore surfaces ahead of a later missing-id
            // error.
            PayListBinding payList = PayListBinding.bind(payListView);
            id = R.id.check_in_pay_bottom_bar;
            LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }
            id = R.id.check_in_pay_type;
            // This stays a plain View until it is cast to PaySelection on assignment. That cast
            // throws ClassCastException if the layout puts another type here.
            View payTypeSelected = ViewBindings.findChildViewById(rootView, id);
            if (payTypeSelected == null) {
                break missingId;
            }
            id = R.id.check_in_pay_confirm;
            TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
            if (confirmBtn == null) {
                break missingId;
            }
            id = R.id.check_in_pay_policy;
            TextView checkInPayBottomTv = ViewBindings.findChildViewById(rootView, id);
            if (checkInPayBottomTv == null) {
                break missingId;
            }
            id = R.id.check_in_pay_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout. Variant 0 marks the one layout this binder
            // reads.
            CheckInPayBinding binding = new CheckInPayBinding((ConstraintLayout) rootView, 0);
            binding.cancelBtn = cancelBtn;
            binding.titleTv = titleTv;
            binding.daysTv = daysTv;
            binding.subtitleTv = subtitleTv;
            binding.detailTv = detailTv;
            binding.hintTv = hintTv;
            binding.payList = payList;
            binding.bottomBar = bottomBar;
            binding.payTypeSelected = (PaySelection) payTypeSelected;
            binding.confirmBtn = confirmBtn;
            binding.checkInPayBottomTv = checkInPayBottomTv;
            binding.fragmentContainer = fragmentContainer;
            return binding;
        }
        // This is reached only through a break. getResourceName gives the full resource name of
        // the failing id for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static CheckInPayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach set to false, so the returned view is the layout root
        // that the binder casts; passing true would return parent instead. parent must be non-null
        // when attachToParent is true, and the view stays added if binding then throws.
        View root = inflater.inflate(R.layout.fragment_check_in_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentCheckInPay(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
