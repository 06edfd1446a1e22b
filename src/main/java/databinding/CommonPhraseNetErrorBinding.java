/*
 * Wraps the load-failure layout, a LinearLayout holding an image and a title; CommonPhraseBinding
 * binds it for its loading field, and inflate offers a standalone path through the same bind.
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

/** Binding of layout common_phrase_net_error: the common phrases' load failure, its title retries. */
public final class CommonPhraseNetErrorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView netDiagram;
    public final TextView title;

    private CommonPhraseNetErrorBinding(LinearLayout rootView) {
        this.rootView = rootView;
        netDiagram = rootView.findViewById(R.id.netDiagram);
        title = rootView.findViewById(R.id.title);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CommonPhraseNetErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.common_phrase_net_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The cast throws ClassCastException when the root is not a LinearLayout, and a null root
     * fails with NullPointerException in the constructor; children missing from the tree are left
     * null instead.
     */
    public static CommonPhraseNetErrorBinding bind(View rootView) {
        return new CommonPhraseNetErrorBinding((LinearLayout) rootView);
    }
}
