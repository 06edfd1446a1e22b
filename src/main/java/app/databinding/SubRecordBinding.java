/*
 * Binds the voice role screen. inflate builds the fragment_voice_role tree and attaches it if
 * asked, then bindFragmentVoiceRole resolves a back button, an accent label and icon, a speed
 * SeekBar and six role option labels. All ten views are required. The lookups run in a fixed
 * order, so the first absent id ends binding with an exception naming it. The binding always has
 * variant 0 and exposes the inflated root as a ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class SubRecordBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * backButton and accentIcon are found as ImageView but stored as View, so image-specific calls
     * need a cast.
     */
    public View backButton;
    public TextView accentText;
    public View accentIcon;
    public SeekBar speedSeekBar;
    /**
     * The six role options are separate fields rather than an array. Code that walks them must
     * name each one, and another option would need its own id, lookup and field.
     */
    public TextView roleOption0;
    public TextView roleOption1;
    public TextView roleOption2;
    public TextView roleOption3;
    public TextView roleOption4;
    public TextView roleOption5;

    private SubRecordBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * Each lookup reassigns id before calling findChildViewById, so when a break leaves the
     * labeled block, id holds the view that was missing. For example, if voice_role_option3 is
     * absent, the first seven lookups succeed, the message names option3, and options 4 and 5 are
     * never searched.
     */
    private static SubRecordBinding bindFragmentVoiceRole(View rootView) {
        int id;
        missingId: {
            id = R.id.voice_role_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.voice_role_accent;
            TextView accentText = ViewBindings.findChildViewById(rootView, id);
            if (accentText == null) {
                break missingId;
            }
            id = R.id.voice_role_accent_icon;
            ImageView accentIcon = ViewBindings.findChildViewById(rootView, id);
            if (accentIcon == null) {
                break missingId;
            }
            id = R.id.voice_role_speed;
            SeekBar speedSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (speedSeekBar == null) {
                break missingId;
            }
            id = R.id.voice_role_option0;
            TextView roleOption0 = ViewBindings.findChildViewById(rootView, id);
            if (roleOption0 == null) {
                break missingId;
            }
            id = R.id.voice_role_option1;
            TextView roleOption1 = ViewBindings.findChildViewById(rootView, id);
            if (roleOption1 == null) {
                break missingId;
            }
            id = R.id.voice_role_option2;
            TextView roleOption2 = ViewBindings.findChildViewById(rootView, id);
            if (roleOption2 == null) {
                break missingId;
            }
            id = R.id.voice_role_option3;
            TextView roleOption3 = ViewBindings.findChildViewById(rootView, id);
            if (roleOption3 == null) {
                break missingId;
            }
            id = R.id.voice_role_option4;
            TextView roleOption4 = ViewBindings.findChildViewById(rootView, id);
            if (roleOption4 == null) {
                break missingId;
            }
            id = R.id.voice_role_option5;
            TextView roleOption5 = ViewBindings.findChildViewById(rootView, id);
            if (roleOption5 == null) {
                break missingId;
            }
            SubRecordBinding binding = new SubRecordBinding((ConstraintLayout) rootView, 0);
            binding.backButton = backButton;
            binding.accentText = accentText;
            binding.accentIcon = accentIcon;
            binding.speedSeekBar = speedSeekBar;
            binding.roleOption0 = roleOption0;
            binding.roleOption1 = roleOption1;
            binding.roleOption2 = roleOption2;
            binding.roleOption3 = roleOption3;
            binding.roleOption4 = roleOption4;
            binding.roleOption5 = roleOption5;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        // The message carries the full resource name in package:type/entry form rather than the
        // raw integer id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static SubRecordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then calling addView keeps the returned root the
        // inflated layout itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_voice_role, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentVoiceRole(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
