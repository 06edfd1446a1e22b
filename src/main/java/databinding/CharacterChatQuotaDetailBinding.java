/*
 * The constructor looks up the card's three views. inflate always inflates without attaching, so
 * parent only supplies the layout params. It adds the root to parent itself only when
 * attachToParent is true.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.intimacy.quota.QuotaDetailView;

/** Binding of layout character_chat_quota_detail, the quota card over the AI reply panel. */
public final class CharacterChatQuotaDetailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView close;
    public final TextView statusText;
    public final QuotaDetailView quotaDetail;

    private CharacterChatQuotaDetailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById searches the whole subtree and returns null for a missing id, which leaves
        // that field null with no error.
        close = rootView.findViewById(R.id.close);
        statusText = rootView.findViewById(R.id.statusText);
        quotaDetail = rootView.findViewById(R.id.quotaDetail);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CharacterChatQuotaDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, a null parent throws at addView.
        View root = inflater.inflate(R.layout.character_chat_quota_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CharacterChatQuotaDetailBinding bind(View rootView) {
        // The root must be a LinearLayout, or this cast throws.
        return new CharacterChatQuotaDetailBinding((LinearLayout) rootView);
    }
}
