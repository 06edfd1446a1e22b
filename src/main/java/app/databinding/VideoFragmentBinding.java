/*
 * Binds a video screen. inflate builds the fragment_video tree and attaches it if asked, then
 * bindFragmentVideo resolves a back button, an ExoPlayer PlayerView, a start-read label and a
 * cover image by id. All four views are required, and the first missing id stops binding with an
 * exception naming it. The binding always has variant 0.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.google.android.exoplayer2.ui.PlayerView;

public final class VideoFragmentBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * Found as an ImageView but kept as View, so only View methods are available without a cast.
     */
    public View backButton;
    public PlayerView playerView;
    public TextView startReadBtn;
    public ImageView coverImage;

    private VideoFragmentBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Lookups run back, player, start-read, cover, and id is reassigned before each one, so after
     * a break it names the missing view. For example, a layout without video_cover passes three
     * lookups and then throws naming video_cover.
     */
    private static VideoFragmentBinding bindFragmentVideo(View rootView) {
        int id;
        missingId: {
            id = R.id.video_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.video_player;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.video_start_read;
            TextView startReadBtn = ViewBindings.findChildViewById(rootView, id);
            if (startReadBtn == null) {
                break missingId;
            }
            id = R.id.video_cover;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }
            // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
            // ClassCastException here.
            VideoFragmentBinding binding = new VideoFragmentBinding((ConstraintLayout) rootView, 0);
            binding.backButton = backButton;
            binding.playerView = playerView;
            binding.startReadBtn = startReadBtn;
            binding.coverImage = coverImage;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static VideoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentVideo(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
