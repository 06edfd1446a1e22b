/*
 * Binds the order summary screen. inflate inflates fragment_order_summary, adds it to the parent
 * when asked, and passes the root to bindFragmentOrderSummary, which finds each required child by
 * ID and fills a new binding with them. Lookups run in a fixed order inside a labeled block. The
 * first child not found breaks out with id still holding its ID, and the method then throws
 * NullPointerException naming that resource, so a partly filled binding is never returned. The tip
 * area is wrapped by LoadingBinding.bindChip rather than kept as a plain view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import app.databinding.LoadingBinding;

public final class RecyclerBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public TextView findOrderTxt;
    public RecyclerView formatList;
    public RecyclerView resultList;
    public View cancelOrderBtn;
    public View previewBtn;
    public View downloadBtn;
    public View regenerateBtn;
    public LoadingBinding findTipTxt;

    private RecyclerBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * ViewBindings.findChildViewById searches the root's descendants and returns null when none
     * has the ID. Several buttons must be TextViews here, although the fields that keep them are
     * plain Views.
     */
    private static RecyclerBinding bindFragmentOrderSummary(View rootView) {
        int id;
        // id is set before each lookup so that, on a break, it names exactly the missing view. For
        // example, a layout lacking order_summary_results reports that ID even though the title
        // and format list were found.
        missingId: {
            id = R.id.order_summary_title;
            TextView findOrderTxt = ViewBindings.findChildViewById(rootView, id);
            if (findOrderTxt == null) {
                break missingId;
            }
            id = R.id.order_summary_formats;
            RecyclerView formatList = ViewBindings.findChildViewById(rootView, id);
            if (formatList == null) {
                break missingId;
            }
            id = R.id.order_summary_results;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }
            id = R.id.order_summary_tip;
            View findTipTxtView = ViewBindings.findChildViewById(rootView, id);
            if (findTipTxtView == null) {
                break missingId;
            }
            LoadingBinding findTipTxt = LoadingBinding.bindChip(findTipTxtView);
            id = R.id.order_summary_cancel;
            TextView cancelOrderBtn = ViewBindings.findChildViewById(rootView, id);
            if (cancelOrderBtn == null) {
                break missingId;
            }
            id = R.id.order_summary_preview;
            TextView previewBtn = ViewBindings.findChildViewById(rootView, id);
            if (previewBtn == null) {
                break missingId;
            }
            id = R.id.order_summary_download;
            TextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
            if (downloadBtn == null) {
                break missingId;
            }
            id = R.id.order_summary_regenerate;
            TextView regenerateBtn = ViewBindings.findChildViewById(rootView, id);
            if (regenerateBtn == null) {
                break missingId;
            }
            // Throws ClassCastException for any root that is not a ConstraintLayout. variant is
            // always 0 because this is the only bind path.
            RecyclerBinding binding = new RecyclerBinding((ConstraintLayout) rootView, 0);
            binding.findOrderTxt = findOrderTxt;
            binding.formatList = formatList;
            binding.resultList = resultList;
            binding.findTipTxt = findTipTxt;
            binding.cancelOrderBtn = cancelOrderBtn;
            binding.previewBtn = previewBtn;
            binding.downloadBtn = downloadBtn;
            binding.regenerateBtn = regenerateBtn;
            return binding;
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only supplies layout params. When attachToParent is
        // true, the root is added before binding runs.
        View root = inflater.inflate(R.layout.fragment_order_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentOrderSummary(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
