/*
 * Binds a layout that holds one RecyclerView. bind looks up pay_list_recycler under the given root
 * and returns a binding with variant 0, or throws NullPointerException naming the missing ID. The
 * public constructor skips the lookup and takes the list and the variant from the caller.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class PayListBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public RecyclerView recyclerView;

    private PayListBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public PayListBinding(ConstraintLayout rootView, RecyclerView recyclerView, int variant) {
        this(rootView, variant);
        this.recyclerView = recyclerView;
    }

    public static PayListBinding bind(View rootView) {
        int id;
        missingId: {
            // With only one lookup there is only one way to reach the code after the block, so a
            // thrown message always names pay_list_recycler.
            id = R.id.pay_list_recycler;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            PayListBinding binding = new PayListBinding((ConstraintLayout) rootView, 0);
            binding.recyclerView = recyclerView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
