/*
 * Wraps the card layout with a FrameLayout root holding a list, a bottom view and an image;
 * KeyboardCalculatorBinding binds it for its cardView field, and inflate gives a standalone path
 * through the same bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;

/** Binding of layout keyboard_calculator_card, the card over the calculator. */
public final class KeyboardCalculatorCardBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView recyclerView;
    public final View bottomView;
    public final ImageView imageView;

    /**
     * Looks up the three children once; an id missing from the tree leaves its field null, and a
     * null root throws NullPointerException at the first lookup.
     */
    private KeyboardCalculatorCardBinding(FrameLayout rootView) {
        this.rootView = rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
        bottomView = rootView.findViewById(R.id.bottom_view);
        imageView = rootView.findViewById(R.id.image_view);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static KeyboardCalculatorCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.keyboard_calculator_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static KeyboardCalculatorCardBinding bind(View rootView) {
        return new KeyboardCalculatorCardBinding((FrameLayout) rootView);
    }
}
