/*
 * Binds the reading settings screen. inflate builds the fragment_reading_settings view tree and
 * attaches it to a parent if asked, then bindFragmentReadingSettings resolves the back button, two
 * switches and two status labels by id. All five views are required: if any lookup returns null,
 * the method throws instead of returning a partial binding. The result always carries variant 0
 * and keeps the inflated root as its ConstraintLayout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.R;

public final class ReadingSettingsBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * Declared as View although the lookup finds an ImageView, so callers get only View methods
     * without a cast.
     */
    public View backButton;
    public SwitchCompat ttsSwitch;
    public TextView ttsStatus;
    public SwitchCompat clickReadingSwitch;
    public TextView clickReadingStatus;

    private ReadingSettingsBinding(ConstraintLayout rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    /**
     * A break leaves the labeled block on the first null lookup. Because id is reassigned before
     * each lookup, it still names the missing view when the message is built. For example, a
     * missing reading_tts_status stops the search before the click switch is checked.
     */
    private static ReadingSettingsBinding bindFragmentReadingSettings(View rootView) {
        int id;
        missingId: {
            id = R.id.reading_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.reading_tts_switch;
            SwitchCompat ttsSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ttsSwitch == null) {
                break missingId;
            }
            id = R.id.reading_tts_status;
            TextView ttsStatus = ViewBindings.findChildViewById(rootView, id);
            if (ttsStatus == null) {
                break missingId;
            }
            id = R.id.reading_click_switch;
            SwitchCompat clickReadingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (clickReadingSwitch == null) {
                break missingId;
            }
            id = R.id.reading_click_status;
            TextView clickReadingStatus = ViewBindings.findChildViewById(rootView, id);
            if (clickReadingStatus == null) {
                break missingId;
            }
            ReadingSettingsBinding binding = new ReadingSettingsBinding((ConstraintLayout) rootView, 0);
            binding.backButton = backButton;
            binding.ttsSwitch = ttsSwitch;
            binding.ttsStatus = ttsStatus;
            binding.clickReadingSwitch = clickReadingSwitch;
            binding.clickReadingStatus = clickReadingStatus;
            return binding;
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    public static ReadingSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_reading_settings, parent, false);
        // A true attachToParent with a null parent throws when addView is called.
        if (attachToParent) {
            parent.addView(root);
        }
        return bindFragmentReadingSettings(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
