/*
 * Binds a ConstraintLayout that holds an image, a list and a title: bind looks up each child by
 * its R.id in turn and either returns a binding with the image and the list or throws, naming the
 * first missing id.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrovan.input.R;

/**
 * View binding for a layout with an icon, a list and a title text.
 */
public final class PlaylistHeaderBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView imageView;
    public final RecyclerView recyclerView;

    /**
     * Takes the list before the image. The other constructor takes the same three types with the
     * image first, and bind calls that one, so the order of the arguments decides which
     * constructor runs.
     */
    public PlaylistHeaderBinding(
            ConstraintLayout root,
            RecyclerView recyclerView,
            ImageView imageView) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

    public PlaylistHeaderBinding(
            ConstraintLayout root,
            ImageView imageView,
            RecyclerView recyclerView) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * The title text is looked up and must exist, but only the image and the list are stored; id
     * always holds the id searched last, so a failure reports the right name.
     */
    public static PlaylistHeaderBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.image_view;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast requires the bound view to be a ConstraintLayout.
            return new PlaylistHeaderBinding(
                    (ConstraintLayout) rootView,
                    imageView,
                    recyclerView);
        }

        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
