package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.talrovan.input.R;

/**
 * Binding of fragment_character_setting (the summary page, CharacterSettingFragment). The one-letter
 * fields are the names CharacterSettingCallback reads.
 */
public final class CharacterSettingBinding implements ViewBinding {

    public final ScrollView rootView;
    /** avatar */
    public final ImageView x;
    /** save button; z, r, v, j, c, f, n, t are the editing controls hidden once generated */
    public final TextView z;
    /** nickname edit */
    public final TextView r;
    /** career edit */
    public final TextView v;
    /** hobbies edit */
    public final TextView j;
    /** nature edit */
    public final TextView c;
    /** name edit */
    public final TextView f;
    /** option 0 */
    public final TextView n;
    /** option 1 */
    public final TextView t;
    /** action button: generate, or add to keyboard once generated */
    public final TextView h;
    /** user's gender */
    public final TextView k;
    /** user's age */
    public final TextView d;
    /** member tip, shown to non-VIP users */
    public final TextView p;
    public final TextView titleText;
    public final TextView nicknameText;
    public final TextView workText;
    public final TextView hobbyText;
    public final FlexboxLayout tagLayout;

    private CharacterSettingBinding(View root) {
        rootView = (ScrollView) root;
        x = root.findViewById(R.id.setting_avatar);
        z = root.findViewById(R.id.setting_save);
        r = root.findViewById(R.id.setting_nickname_edit);
        v = root.findViewById(R.id.setting_work_edit);
        j = root.findViewById(R.id.setting_hobby_edit);
        c = root.findViewById(R.id.setting_tags_edit);
        f = root.findViewById(R.id.setting_title_edit);
        n = root.findViewById(R.id.setting_option_0);
        t = root.findViewById(R.id.setting_option_1);
        h = root.findViewById(R.id.setting_action);
        k = root.findViewById(R.id.setting_gender);
        d = root.findViewById(R.id.setting_age);
        p = root.findViewById(R.id.setting_vip_tip);
        titleText = root.findViewById(R.id.setting_title);
        nicknameText = root.findViewById(R.id.setting_nickname);
        workText = root.findViewById(R.id.setting_work);
        hobbyText = root.findViewById(R.id.setting_hobby);
        tagLayout = root.findViewById(R.id.setting_tags);
    }

    public static CharacterSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_character_setting, parent, attachToParent);
        return new CharacterSettingBinding(root);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
