/*
 * Binds a list screen: a root ConstraintLayout with a header, an icon, a RecyclerView, two loading
 * sections and a category title, the last three wrapped in their own bindings. inflate looks up
 * every required child in a fixed order and fails on the first one that is absent. The
 * three-argument inflate then adds the result to the parent on request. Every view is stored
 * twice, once under a generic name and once under the name the list screens use, so both fields
 * always hold the same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerListBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final View headerView;
    public final ImageView iconView;
    public final LoadingBinding loadingBinding;
    public final RecyclerView recyclerView;
    public final LoadingBinding alternateLoadingBinding;
    public final CategoryTitleBinding categoryTitleBinding;
    // The names the list screens read the same views under.
    public final ImageView closeIconView;
    public final RecyclerView listView;
    public final LoadingBinding firstListSection;
    public final LoadingBinding secondListSection;
    public final CategoryTitleBinding footerSection;

    /**
     * Assigns each argument to two fields. The alias fields are final, so they can never drift
     * from the originals.
     */
    public RecyclerListBinding(ConstraintLayout constraintLayout, View view, ImageView imageView, LoadingBinding loadingBinding, RecyclerView recyclerView, LoadingBinding loadingBinding2, CategoryTitleBinding categoryTitleBinding) {
        this.rootLayout = constraintLayout;
        this.headerView = view;
        this.iconView = imageView;
        this.loadingBinding = loadingBinding;
        this.recyclerView = recyclerView;
        this.alternateLoadingBinding = loadingBinding2;
        this.categoryTitleBinding = categoryTitleBinding;
        this.closeIconView = imageView;
        this.listView = recyclerView;
        this.firstListSection = loadingBinding;
        this.secondListSection = loadingBinding2;
        this.footerSection = categoryTitleBinding;
    }

    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        int missingId;
        // viewGroup supplies layout params only and nothing is attached here; attaching is left to
        // the three-argument overload.
        View inflate = layoutInflater.inflate(2131558462, viewGroup, false);
        // headerId, and then viewId, holds the ID about to be looked up, so a failed lookup leaves
        // the right ID ready to report.
        int headerId = 2131362001;
        View headerView = ViewBindings.findChildViewById(inflate, 2131362001);
        if (headerView != null) {
            int viewId = 2131362278;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, 2131362278);
            if (imageView != null) {
                viewId = 2131362441;
                View loadingView = ViewBindings.findChildViewById(inflate, 2131362441);
                if (loadingView != null) {
                    LoadingBinding loadingBinding = LoadingBinding.bind(loadingView);
                    viewId = 2131363491;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, 2131363491);
                    if (recyclerView != null) {
                        viewId = 2131363516;
                        View alternateLoadingView = ViewBindings.findChildViewById(inflate, 2131363516);
                        if (alternateLoadingView != null) {
                            // The second loading section is wrapped with bindAlternate rather than
                            // bind.
                            LoadingBinding alternateLoadingBinding = LoadingBinding.bindAlternate(alternateLoadingView);
                            viewId = 2131363689;
                            View categoryTitleView = ViewBindings.findChildViewById(inflate, 2131363689);
                            if (categoryTitleView != null) {
                                CategoryTitleBinding categoryTitleBinding = CategoryTitleBinding.bind(categoryTitleView);
                                viewId = 2131364231;
                                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, 2131364231);
                                if (textView != null) {
                                    return new RecyclerListBinding((ConstraintLayout) inflate, headerView, imageView, loadingBinding, recyclerView, alternateLoadingBinding, categoryTitleBinding);
                                }
                            }
                        }
                    }
                }
            }
            // Any failure after the header lands here with viewId still set to the failed lookup's
            // ID. If the RecyclerView is absent, for example, its ID is reported and the later
            // lookups never run.
            headerId = viewId;
            missingId = headerId;
        } else {
            missingId = 2131362001;
        }
        // Reports the missing view by its resource name. When no exception is thrown, every view
        // passed to the constructor was found non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    public static RecyclerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The binding is built first and attached afterwards, so a missing child throws before the
        // parent is touched. viewGroup must be non-null when attachToParent is true.
        RecyclerListBinding binding = inflate(layoutInflater, viewGroup);
        if (attachToParent) {
            viewGroup.addView(binding.rootLayout);
        }
        return binding;
    }

    @Override // androidx.viewbinding.ViewBinding
    public final View getRoot() {
        return this.rootLayout;
    }
}
