/*
 * Wraps an inflated common_phrase tree. inflate builds the views and defers to bind, which casts
 * the root and lets the private constructor look every child up by id. The two nested panels are
 * bound through their own binding classes, so loading and empty expose those wrappers rather than
 * raw views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import databinding.CommonPhraseEmptyBinding;
import databinding.CommonPhraseNetErrorBinding;

/** Binding of layout common_phrase, the common phrases panel of the keyboard. */
public final class CommonPhraseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView backBtn;
    public final RecyclerView phraseFirstCategory;
    public final RecyclerView phraseSecondCategory;
    public final RecyclerView phraseList;
    public final CommonPhraseNetErrorBinding loading;
    public final CommonPhraseEmptyBinding empty;

    private CommonPhraseBinding(LinearLayout rootView) {
        this.rootView = rootView;
        backBtn = rootView.findViewById(R.id.backBtn);
        phraseFirstCategory = rootView.findViewById(R.id.phraseFirstCategory);
        phraseSecondCategory = rootView.findViewById(R.id.phraseSecondCategory);
        phraseList = rootView.findViewById(R.id.phraseList);
        // findViewById returns null when an id is absent; the nested bind then casts null and its
        // constructor calls findViewById on it, throwing NullPointerException, so the loading and
        // empty roots must be present in the tree.
        loading = CommonPhraseNetErrorBinding.bind(rootView.findViewById(R.id.loading));
        empty = CommonPhraseEmptyBinding.bind(rootView.findViewById(R.id.empty));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonPhraseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_phrase, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonPhraseBinding bind(View rootView) {
        return new CommonPhraseBinding((LinearLayout) rootView);
    }
}
