/*
 * Wraps the empty-category layout, whose LinearLayout root holds one image; CommonPhraseBinding
 * reaches it through bind, while inflate builds a standalone copy.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;

/** Binding of layout common_phrase_empty: a category without phrases. */
public final class CommonPhraseEmptyBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView emptyDiagram;

    private CommonPhraseEmptyBinding(LinearLayout rootView) {
        this.rootView = rootView;
        emptyDiagram = rootView.findViewById(R.id.emptyDiagram);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonPhraseEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent only supplies layout params, then adds
        // the view itself when asked; passing true with a null parent throws NullPointerException
        // at addView.
        View root = inflater.inflate(R.layout.common_phrase_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CommonPhraseEmptyBinding bind(View rootView) {
        return new CommonPhraseEmptyBinding((LinearLayout) rootView);
    }
}
