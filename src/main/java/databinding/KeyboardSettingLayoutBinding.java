/*
 * Binds a layout that is inflated straight into an existing parent, so the parent itself becomes
 * the root of the binding; the constructor then searches that parent for the four children.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingListView;

/** Binding of layout keyboard_setting_layout, merged into a KeyboardSettingLayout. */
public final class KeyboardSettingLayoutBinding implements ViewBinding {
    private final ViewGroup rootView;
    public final TextView backButton;
    public final TextView titleText;
    public final KeyboardSettingListView keyboardTypeSelector;
    public final Space bottomSpace;

    private KeyboardSettingLayoutBinding(ViewGroup rootView) {
        this.rootView = rootView;
        backButton = rootView.findViewById(R.id.backButton);
        titleText = rootView.findViewById(R.id.titleText);
        keyboardTypeSelector = rootView.findViewById(R.id.keyboardTypeSelector);
        bottomSpace = rootView.findViewById(R.id.bottomSpace);
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    /**
     * The two-argument inflate attaches the inflated views to parent, so no attach flag is needed;
     * parent must not be null, because the constructor calls findViewById on it.
     */
    public static KeyboardSettingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.keyboard_setting_layout, parent);
        return new KeyboardSettingLayoutBinding((ViewGroup) parent);
    }
}
