/*
 * Binds the member subscription page: inflate creates the root, finds five required child views by
 * id and wraps them into the public fields, grouping two into Decoration and two into nested
 * bindings. A missing view stops inflation with an exception naming its id, so every field is
 * non-null once an instance exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

import app.viewbinding.LoadingViewBinding;

/** Binding of the keyboard's member page (ProductSubscribeFragment, layout fragment_product_subscribe). */
public final class SubscribeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final View freeBtn;
    public final Decoration subscriptionDecoration;
    public final ContainerRoot containerRoot;
    public final LoadingViewBinding pageErrorState;

    private SubscribeBinding(ConstraintLayout rootView, View freeBtn, Decoration subscriptionDecoration,
                             ContainerRoot containerRoot, LoadingViewBinding pageErrorState) {
        this.rootView = rootView;
        this.freeBtn = freeBtn;
        this.subscriptionDecoration = subscriptionDecoration;
        this.containerRoot = containerRoot;
        this.pageErrorState = pageErrorState;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /** The title decoration and the first panel under it. */
    public static final class Decoration {
        public final View titleDecoration;
        public final View firstPanel;

        Decoration(View titleDecoration, View firstPanel) {
            this.titleDecoration = titleDecoration;
            this.firstPanel = firstPanel;
        }
    }

    /** The layout that holds the product items. */
    public static final class ContainerRoot implements ViewBinding {
        private final ConstraintLayout rootView;

        ContainerRoot(ConstraintLayout rootView) {
            this.rootView = rootView;
        }

        @Override
        public ConstraintLayout getRoot() {
            return rootView;
        }
    }

    public static SubscribeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated without attaching, so the parent only supplies layout parameters; when
        // attachToParent is true the root is added below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_product_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The order of this array fixes each view's index in the constructor call below: 0 the
        // free button, 1 and 2 the Decoration pair, 3 the container root, 4 the error-state
        // layout.
        int[] ids = {R.id.free_btn, R.id.title_decoration, R.id.first_panel, R.id.container_root, R.id.page_error_state};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // The casts assume the root and the container are ConstraintLayouts, and the last view is
        // handed to LoadingViewBinding.bind.
        return new SubscribeBinding((ConstraintLayout) root, views[0], new Decoration(views[1], views[2]),
                new ContainerRoot((ConstraintLayout) views[3]), LoadingViewBinding.bind(views[4]));
    }
}
