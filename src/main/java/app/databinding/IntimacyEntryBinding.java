package app.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of an intimacy entry row; only its root is kept.
 */
public final class IntimacyEntryBinding implements ViewBinding {

    // Which of the layouts sharing this binding class was bound.
    public final int variant;

    public final View rootView;

    private IntimacyEntryBinding(View rootView, int variant) {
        this.rootView = rootView;
        this.variant = variant;
    }

    public IntimacyEntryBinding(View rootView) {
        this(rootView, 0);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
