/*
 * Binds the character detail screen's top actions: a back image and two text buttons under a
 * constraint-layout root, stored with variant 0. inflate inflates the fragment layout, attaches it
 * if asked, and calls bindFragmentCharacterDetail. The binder checks each child in order and
 * throws with the first missing ID's name, so callers get either all three fields set or no
 * binding.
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

public final class CharacterDetailBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * Typed as View even though the binder finds an ImageView and two TextViews, so callers must
     * cast to use type-specific methods.
     */
    public View backButton;
    public View editButton;
    public View shareButton;

    private CharacterDetailBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * The order of checks is back, edit, share, and id always names the view that failed.
     */
    private static CharacterDetailBinding bindFragmentCharacterDetail(View rootView) {
        int id;
        missingId: {
            id = R.id.character_detail_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.character_detail_edit;
            TextView editButton = ViewBindings.findChildViewById(rootView, id);
            if (editButton == null) {
                break missingId;
            }
            id = R.id.character_detail_share;
            TextView shareButton = ViewBindings.findChildViewById(rootView, id);
            if (shareButton == null) {
                break missingId;
            }
            // The cast to ConstraintLayout throws if the layout root has another type.
            CharacterDetailBinding binding = new CharacterDetailBinding((ConstraintLayout) rootView, 0);
            binding.backButton = backButton;
            binding.editButton = editButton;
            binding.shareButton = shareButton;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Binding runs on the detached root before or without attaching; parent must be non-null when
     * attachToParent is true.
     */
    public static CharacterDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_character_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentCharacterDetail(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
