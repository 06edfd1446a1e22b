/*
 * Inflates fragment_member_settings, requires its root to be a ScrollView, and looks up five child
 * views once in the constructor. findViewById returns null for an ID it cannot find and nothing
 * checks, so any of these final fields can be null and stays null for the binding's lifetime.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talrovan.input.R;

/** Binding of the Mine tab (fragment_member_settings): avatar, name, VIP card and ad container. */
public final class MemberSettingsBinding implements ViewBinding {
    public final ScrollView rootView;
    public final ImageView summaryIcon;
    public final TextView nameText;
    public final View vipCard;
    public final TextView vipStatus;
    public final FrameLayout adContainer;

    private MemberSettingsBinding(ScrollView rootView) {
        this.rootView = rootView;
        summaryIcon = rootView.findViewById(R.id.summary_icon);
        nameText = rootView.findViewById(R.id.name_text);
        vipCard = rootView.findViewById(R.id.vip_card);
        vipStatus = rootView.findViewById(R.id.vip_status);
        adContainer = rootView.findViewById(R.id.ad_container);
    }

    public static MemberSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout's root must be a ScrollView, or this cast throws ClassCastException. With
        // attach false, parent supplies only layout parameters and the view is not added to it.
        return new MemberSettingsBinding((ScrollView) inflater.inflate(R.layout.fragment_member_settings, parent, false));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
