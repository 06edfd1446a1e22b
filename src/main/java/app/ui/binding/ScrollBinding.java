/*
 * Binds the payment status screen. inflate inflates fragment_payment_status, optionally adds it to
 * the parent, and bindFragmentPaymentStatus finds seven required children by ID, in a fixed order,
 * before building the binding. A missing child ends the labeled block early with its ID still in
 * id, and the method throws NullPointerException with that resource's name instead of returning a
 * partial binding. The not-paid area is found as a plain view and wrapped by
 * LoadingBinding.bindChip, so callers reach its inner views through notPaidBtn.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import app.databinding.LoadingBinding;

public final class ScrollBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public View backBtn;
    public ImageView scanCodeImage;
    public View copyCodeBtn;
    public View paidBtn;
    public LoadingBinding notPaidBtn;
    public TextView amountValueTxt;
    public RecyclerView recyclerView;

    private ScrollBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    private static ScrollBinding bindFragmentPaymentStatus(View rootView) {
        int id;
        // The order of checks (back, amount, code, copy, paid, not paid, list) decides which ID is
        // reported when several are missing. A layout lacking both the amount text and the list
        // reports only payment_status_amount.
        missingId: {
            id = R.id.payment_status_back;
            ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }
            id = R.id.payment_status_amount;
            TextView amountValueTxt = ViewBindings.findChildViewById(rootView, id);
            if (amountValueTxt == null) {
                break missingId;
            }
            id = R.id.payment_status_code;
            ImageView scanCodeImage = ViewBindings.findChildViewById(rootView, id);
            if (scanCodeImage == null) {
                break missingId;
            }
            id = R.id.payment_status_copy;
            // The copy and paid buttons must be TextViews here, although their fields are plain
            // Views.
            TextView copyCodeBtn = ViewBindings.findChildViewById(rootView, id);
            if (copyCodeBtn == null) {
                break missingId;
            }
            id = R.id.payment_status_paid;
            TextView paidBtn = ViewBindings.findChildViewById(rootView, id);
            if (paidBtn == null) {
                break missingId;
            }
            id = R.id.payment_status_not_paid;
            View notPaidBtnView = ViewBindings.findChildViewById(rootView, id);
            if (notPaidBtnView == null) {
                break missingId;
            }
            LoadingBinding notPaidBtn = LoadingBinding.bindChip(notPaidBtnView);
            id = R.id.payment_status_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // Casts the root to ConstraintLayout, which throws ClassCastException for any other
            // root. variant stays 0 because this is the only bind path.
            ScrollBinding binding = new ScrollBinding((ConstraintLayout) rootView, 0);
            binding.backBtn = backBtn;
            binding.amountValueTxt = amountValueTxt;
            binding.scanCodeImage = scanCodeImage;
            binding.copyCodeBtn = copyCodeBtn;
            binding.paidBtn = paidBtn;
            binding.notPaidBtn = notPaidBtn;
            binding.recyclerView = recyclerView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static ScrollBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToRoot false only gives the root that parent's
        // layout params. addView does the attaching when asked.
        View root = inflater.inflate(R.layout.fragment_payment_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentPaymentStatus(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
