/*
 * Inflates fragment_intimacy_setting and binds its back icon and its IntimacySettingView. inflate
 * creates the view tree without attaching it, adds the root to parent only when asked, then passes
 * the root to bindFragmentIntimacySetting. That method looks up each required child in turn and
 * throws as soon as one is missing. The variant is always 0.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;
import com.talrovan.input.component.view.IntimacySettingView;

public final class IntimacySettingBinding2 implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    public ImageView backIcon;
    public IntimacySettingView intimacySettingView;

    private IntimacySettingBinding2(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Each step stores its ID in id before the lookup, so a break leaves id on the view that was
     * not found and the message after the block names it. For example, if back is found but
     * intimacy_setting_view is not, the exception carries the resource name of the second ID.
     */
    private static IntimacySettingBinding2 bindFragmentIntimacySetting(View rootView) {
        int id;
        missingId: {
            id = R.id.back;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }
            id = R.id.intimacy_setting_view;
            View intimacySettingView = ViewBindings.findChildViewById(rootView, id);
            if (intimacySettingView == null) {
                break missingId;
            }
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            IntimacySettingBinding2 binding = new IntimacySettingBinding2((ConstraintLayout) rootView, 0);
            binding.backIcon = backIcon;
            binding.intimacySettingView = (IntimacySettingView) intimacySettingView;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static IntimacySettingBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the new root rather than parent, and the bind step
        // needs that root; adding it by hand afterwards gives the same attached result. parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_intimacy_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentIntimacySetting(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
