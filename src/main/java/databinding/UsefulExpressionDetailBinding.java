/*
 * Holds the views of the phrase catalogue page: a back image, title and tip texts, a RecyclerView
 * for the phrases, and two nested bindings for the loading and empty states. There is no inflate
 * here; whoever looks up the views passes them all to the public constructor.
 */
package databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.databinding.CategoryTitleBinding;
import app.databinding.LoadingBinding;

/** The views of the phrase catalogue page (fragment_expression_detail), bound by SolvoNorFragment. */
public final class UsefulExpressionDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView backIv;
    @NonNull
    public final LoadingBinding loadingView;
    @NonNull
    public final CategoryTitleBinding emptyView;
    @NonNull
    public final TextView tipTv;
    @NonNull
    public final TextView titleTv;
    @NonNull
    public final RecyclerView solvoNorDetailRv;

    public UsefulExpressionDetailBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
            @NonNull LoadingBinding loadingView, @NonNull CategoryTitleBinding emptyView, @NonNull TextView tipTv,
            @NonNull TextView titleTv, @NonNull RecyclerView solvoNorDetailRv) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.tipTv = tipTv;
        this.titleTv = titleTv;
        this.solvoNorDetailRv = solvoNorDetailRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
