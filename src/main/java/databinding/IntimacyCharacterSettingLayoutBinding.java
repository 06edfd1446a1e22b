/*
 * Wraps an inflated character-setting layout with a LinearLayout root: inflate creates the tree
 * and calls bind, which casts the root and looks up three children by id in the private
 * constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.intimacy.quota.QuotaDetailView;

/** Binding of layout intimacy_character_setting_layout, the character setting panel. */
public final class IntimacyCharacterSettingLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView ai;
    public final RecyclerView recyclerView;
    public final QuotaDetailView quotaDetail;

    /**
     * Lookups run once here; findViewById returns null for an id absent from the tree and nothing
     * checks it, so a missing child surfaces only when its field is used.
     */
    private IntimacyCharacterSettingLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
        ai = rootView.findViewById(R.id.ai);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        quotaDetail = rootView.findViewById(R.id.quotaDetail);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static IntimacyCharacterSettingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intimacy_character_setting_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casting a root that is not a LinearLayout throws ClassCastException.
     */
    public static IntimacyCharacterSettingLayoutBinding bind(View rootView) {
        return new IntimacyCharacterSettingLayoutBinding((LinearLayout) rootView);
    }
}
