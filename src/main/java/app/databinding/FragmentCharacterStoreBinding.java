/*
 * Groups the views of a character store screen, a back image, a list, a divider and two text
 * labels, with a nested LoadingBinding for its loading section. The public constructor stores each
 * argument as given and sets variant 0; nothing is looked up or checked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FragmentCharacterStoreBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView back;
    public RecyclerView recyclerView;
    public View divider;
    public LoadingBinding loading;
    public TextView myWorks;
    public TextView spaceWorks;

    private FragmentCharacterStoreBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The loading section is passed in as its own binding, so its views are reached through
     * loading rather than through fields here.
     */
    public FragmentCharacterStoreBinding(ConstraintLayout rootView, ImageView back, RecyclerView recyclerView, View divider, LoadingBinding loading, TextView myWorks, TextView spaceWorks) {
        this(rootView, 0);
        this.back = back;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.loading = loading;
        this.myWorks = myWorks;
        this.spaceWorks = spaceWorks;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
