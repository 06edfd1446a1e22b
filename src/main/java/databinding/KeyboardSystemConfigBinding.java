/*
 * Wraps a FrameLayout root that holds two custom views, a KeyboardSettingLayout and a
 * KeyboardCalculatorView; inflate creates the tree and calls bind, which casts the root, and the
 * private constructor finds both children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.lanvovio.ime.R;
import com.lanvovio.ime.ui.widget.calculator.KeyboardCalculatorView;
import com.lanvovio.ime.ui.widget.setting.KeyboardSettingLayout;

/** Binding of layout keyboard_system_config: the setting grid and the calculator it opens. */
public final class KeyboardSystemConfigBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final KeyboardSettingLayout layoutKeyboardConfig;
    public final KeyboardCalculatorView calculator;

    /**
     * Both views were constructed during inflation, before these lookups run; an id absent from
     * the tree leaves its field null.
     */
    private KeyboardSystemConfigBinding(FrameLayout rootView) {
        this.rootView = rootView;
        layoutKeyboardConfig = rootView.findViewById(R.id.layoutKeyboardConfig);
        calculator = rootView.findViewById(R.id.calculator);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static KeyboardSystemConfigBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.keyboard_system_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A root that is not a FrameLayout throws ClassCastException here.
     */
    public static KeyboardSystemConfigBinding bind(View rootView) {
        return new KeyboardSystemConfigBinding((FrameLayout) rootView);
    }
}
